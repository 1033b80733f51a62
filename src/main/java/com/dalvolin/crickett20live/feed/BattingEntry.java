package com.dalvolin.crickett20live.feed;

import java.io.Serializable;

/**
 * One link of a listed match: its name, the link and the address resolved for it, the player it
 * prefers and the app it needs.
 */
public class BattingEntry implements Serializable {
	private String name;
	private String link;
	private String resolvedUrl;
	private boolean launchDefaultPlayer;
	private boolean browserLink;
	private int preferredPlayer;
	private int appIndex;
	private boolean selected;

	public BattingEntry(String name, String link, boolean launchDefaultPlayer) {
		this.name = name;
		this.link = link;
		this.launchDefaultPlayer = launchDefaultPlayer;
	}

	public BattingEntry(String name, String link, String resolvedUrl, boolean launchDefaultPlayer,
			int preferredPlayer, int appIndex) {
		this(name, link, launchDefaultPlayer);
		this.resolvedUrl = resolvedUrl;
		this.preferredPlayer = preferredPlayer;
		this.appIndex = appIndex;
	}

	public BattingEntry(String name, String link, String resolvedUrl, boolean launchDefaultPlayer,
			boolean browserLink, int preferredPlayer, int appIndex) {
		this(name, link, resolvedUrl, launchDefaultPlayer, preferredPlayer, appIndex);
		this.browserLink = browserLink;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getResolvedUrl() {
		return resolvedUrl;
	}

	public boolean isLaunchDefaultPlayer() {
		return launchDefaultPlayer;
	}

	/**
	 * The feed's "f2" flag.
	 */
	public boolean isBrowserLink() {
		return browserLink;
	}

	/**
	 * The feed's "pindex".
	 */
	public int getPreferredPlayer() {
		return preferredPlayer;
	}

	public void setPreferredPlayer(int preferredPlayer) {
		this.preferredPlayer = preferredPlayer;
	}

	/**
	 * The feed's "atiid".
	 */
	public int getAppIndex() {
		return appIndex;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * A link starting with "mms" is resolved by a look-up screen before it plays: "mmshe" links by
	 * LinkFromMMSHEServer, the others by RtmpServerAdActivity, which passes a resolved URL starting
	 * "mmsc" to LinkFromRtmpServer and any other to LinkFromWebPage.
	 */
	public boolean isServerStream() {
		return link.startsWith("mms");
	}
}
