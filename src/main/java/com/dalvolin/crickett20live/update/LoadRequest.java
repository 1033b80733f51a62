package com.dalvolin.crickett20live.update;

/**
 * One config source: the data URL to download, the URL of its version info, and the prefs key
 * its version is stored under. No fixed version or fallback source is ever given.
 */
public class LoadRequest {

	private String	versionKey;
	private String	key;
	private String	infoUrl;

	public LoadRequest(String tag, String data, String meta) {
		this.versionKey = tag;
		this.key = data;
		this.infoUrl = meta;
	}

	public String getVersionKey() {
		return versionKey;
	}

	public String getKey() {
		return key;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public String getVersion() {
		return null;
	}

	public LoadRequest getFallback() {
		return null;
	}
}
