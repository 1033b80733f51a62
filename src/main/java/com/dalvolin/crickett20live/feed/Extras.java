/*
 * Copies an innings' extras counts from JSON as strings; optString gives an empty string, not
 * null, for an absent key, and only the total is read back.
 */
package com.dalvolin.crickett20live.feed;

import org.json.JSONObject;

/**
 * An innings' extras ("inngextra"), e.g. {"b":"1","lb":"2","wd":"4","nb":"1","total":"8"}.
 */
public class Extras {
	private String byes, legByes, wides, noBalls, total;

	public Extras(JSONObject extras) {
		byes = extras.optString("b");
		legByes = extras.optString("lb");
		wides = extras.optString("wd");
		noBalls = extras.optString("nb");
		total = extras.optString("total");
	}

	public String getTotal() {
		return total;
	}
}
