package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.util.UrlBuilder;

/**
 * An entry of the series and team choosers: a name, a short name, and an icon or, without one,
 * a colour made from the name.
 */
public abstract class BaseItem {

	public abstract String getName();

	public abstract String getShortName();

	public String getTitle() {
		return getName();
	}

	public String getDisplayTitle() {
		return getShortName();
	}

	public int getItemType() {
		return 0;
	}

	public String getDisplayName() {
		return getShortName();
	}

	public int getRunsScore() {
		return 0;
	}

	/**
	 * 0 means no icon.
	 */
	public int getIconResId() {
		return 0;
	}

	public int getColor() {
		return UrlBuilder.colorFor(getName());
	}
}
