package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import com.dalvolin.crickett20live.util.ViewUtils;

import java.io.Serializable;

public class Series extends BaseItem implements Serializable {
	protected String rawId;
	protected String seriesName;
	private String displayName;
	private String startDate, endDate;
	private int status;
	private final int visibleId;
	public int runsScore;

	public Series(String seriesid, String seriesName, String displayName, String startDate, String endDate, int status, int visibleId) {
		this.rawId = seriesid;
		this.seriesName = seriesName;
		this.displayName = displayName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.status = status;
		this.runsScore=ViewUtils.parseIntSafe(rawId);
		this.visibleId = visibleId;
	}
	
	

	@Override
	public String getTitle() {
		return seriesName;
	}

	@Override
	public String getDisplayTitle() {
		return TextUtils.isEmpty(displayName) ? (rawId != null ? rawId : "") : displayName;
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
		return rawId;
	}

	@Override
	public String getShortName() {
		return displayName;
	}

	@Override
	public int getRunsScore() {
		return runsScore;
	}

	public int getVisibleId() {
		return visibleId;
	}



	public String getSeriesName() {
		return seriesName;
	}



	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getStatus() {
		return status;
	}
	
	

}
