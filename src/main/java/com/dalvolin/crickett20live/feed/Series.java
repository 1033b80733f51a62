package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import com.dalvolin.crickett20live.util.ViewUtils;

import java.io.Serializable;

public class Series extends BaseItem implements Serializable {
	protected String name;
	protected String id;
	private String displayName;
	private String startDate, endDate;
	private int type;
	private final int state;
	public int runsScore;

	public Series(String name, String id, String displayName, String startDate, String endDate, int type, int state) {
		this.name = name;
		this.id = id;
		this.displayName = displayName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
		this.runsScore=ViewUtils.parseIntSafe(name);
		this.state = state;
	}
	
	

	@Override
	public String getTitle() {
		return id;
	}

	@Override
	public String getDisplayTitle() {
		return TextUtils.isEmpty(displayName) ? (name != null ? name : "") : displayName;
	}

	@Override
	public int getItemType() {
		return 0;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getShortName() {
		return displayName;
	}

	@Override
	public int getRunsScore() {
		return runsScore;
	}

	public int getState() {
		return state;
	}



	public String getId() {
		return id;
	}



	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getType() {
		return type;
	}
	
	

}
