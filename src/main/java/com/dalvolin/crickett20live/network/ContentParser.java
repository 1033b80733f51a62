/*
 * Contract for objects that fill themselves from a fetched response body.
 */
package com.dalvolin.crickett20live.network;

import org.json.JSONException;

public interface ContentParser {

	public boolean parse(String aJsonData) throws JSONException;
}
