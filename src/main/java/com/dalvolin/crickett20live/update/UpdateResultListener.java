/*
 * Receives UpdateChecker outcomes: a numbered code, or a config with its source.
 */
package com.dalvolin.crickett20live.update;

public interface UpdateResultListener {

	void onResult(UpdateInfo updateInfo,int resultCode,UpdateConfig config);
	void onResult(UpdateConfig config,boolean fromCache);
}
