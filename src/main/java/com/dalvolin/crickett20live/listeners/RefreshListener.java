/*
 * Callback a listener implements to be told to refresh itself.
 */
package com.dalvolin.crickett20live.listeners;

public interface RefreshListener {

	void refresh();

}
