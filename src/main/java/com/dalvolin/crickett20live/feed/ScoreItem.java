package com.dalvolin.crickett20live.feed;

import java.io.Serializable;

public class ScoreItem implements Serializable {

	private String packageName, title, url;
	private String description;
	private int delayHours;
	
	
	public ScoreItem(String packageName, String title, String description, String delayHours, String urlPrefix) {
		this.packageName = packageName;
		this.title = title;
		this.description = description;
		this.delayHours = parseIntOrDefault(delayHours);
		this.url = urlPrefix + packageName;
	}
	
	private int parseIntOrDefault(String intValue) {
		int score = 1;
		try {
			score = Integer.parseInt(intValue);
		} catch (Exception e) {
		}
		return score;
	}
	
	public String getPackageName() {
		return packageName;
	}
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public int getDelayHours() {
		return delayHours;
	}
	public String getUrl() {
		return url;
	}

}
