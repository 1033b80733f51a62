package com.dalvolin.crickett20live.feed;

import java.io.Serializable;

public class ScoreItem implements Serializable {

	private String name, label, url;
	private String description;
	private int score;
	
	
	public ScoreItem(String name, String label, String description, String score, String urlPrefix) {
		this.name = name;
		this.label = label;
		this.description = description;
		this.score = parseIntOrDefault(score);
		this.url = urlPrefix + name;
	}
	
	private int parseIntOrDefault(String intValue) {
		int score = 1;
		try {
			score = Integer.parseInt(intValue);
		} catch (Exception e) {
		}
		return score;
	}
	
	public String getName() {
		return name;
	}
	public String getLabel() {
		return label;
	}
	public String getDescription() {
		return description;
	}
	public int getScore() {
		return score;
	}
	public String getUrl() {
		return url;
	}

}
