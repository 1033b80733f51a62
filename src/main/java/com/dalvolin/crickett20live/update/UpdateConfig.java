/*
 * Contract UpdateChecker consults: enabled flag, text validation, cache folder name.
 */
package com.dalvolin.crickett20live.update;

public interface UpdateConfig {

	public boolean isEnabled();
	public boolean isValid(String json);
	public String getUrl();
}
