/*
 * Single callback UpdateChecker can invoke after its cache check.
 */
package com.dalvolin.crickett20live.update;

public interface UpdateDoneListener {

	void onDone();
}
