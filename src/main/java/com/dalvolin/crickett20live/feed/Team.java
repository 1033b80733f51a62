package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.LiveCricketApp;

import java.io.Serializable;

/**
 * A team as the team chooser and the config give it (id, name, national flag, short name), or as
 * a match row hands it to the match screens (name, score, overs).
 */
public class Team extends BaseItem implements Serializable {
	private String id;
	private String name;
	private boolean national;
	private String displayName;
	private String score;
	private String overs;

	public Team(String id, boolean national, String name) {
		this.id = id;
		this.national = national;
		this.name = name;
	}

	public Team(String name, String score, String overs) {
		this.name = name;
		this.score = score;
		this.overs = overs;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getShortName() {
		return displayName;
	}

	public boolean isNational() {
		return national;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * The "flag" + id drawable; 0 when the app has none.
	 */
	@Override
	public int getIconResId() {
		return LiveCricketApp.getDrawableId("flag" + id);
	}
}
