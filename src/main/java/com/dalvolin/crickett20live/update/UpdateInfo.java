/*
 * Holds one string; UpdateCache also stores downloaded bodies here.
 */
package com.dalvolin.crickett20live.update;

public class UpdateInfo{

	private String	version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
