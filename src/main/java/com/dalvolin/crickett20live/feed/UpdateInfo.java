package com.dalvolin.crickett20live.feed;

/**
 * An announced app update: its version code, the dialog's title and text, the address it opens,
 * whether it may be skipped, and whether it sends the user to the store.
 */
public class UpdateInfo {
	private int curVersion;
	private String versionTitle, versionDesc, versionUrl;
	private boolean ignore, redirectToMarket;

	public UpdateInfo(int curVersion, String versionTitle, String versionDesc, String versionUrl,
			boolean ignore, boolean redirectToMarket) {
		this.curVersion = curVersion;
		this.versionTitle = versionTitle;
		this.versionDesc = versionDesc;
		this.versionUrl = versionUrl;
		this.ignore = ignore;
		this.redirectToMarket = redirectToMarket;
	}

	public int getCurVersion() {
		return curVersion;
	}

	public String getVersionTitle() {
		return versionTitle;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public boolean isIgnore() {
		return ignore;
	}

	public boolean isRedirectToMarket() {
		return redirectToMarket;
	}
}
