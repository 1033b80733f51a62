package com.dalvolin.crickett20live.feed;

import java.io.Serializable;

public class ScoreItem implements Serializable {

	private String name, label, text;
	private String link;
	private int score;
	
	
	public ScoreItem(String name, String label, String link, String score, String code) {
		this.name = name;
		this.label = label;
		this.link = link;
		this.score = parseIntOrDefault(score);
		this.text = code + name;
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
	public String getLink() {
		return link;
	}
	public int getScore() {
		return score;
	}
	public String getText() {
		return text;
	}

}
