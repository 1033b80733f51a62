/*
 * Reads an innings score from JSON into strings; optString gives an empty string, not null, for an
 * absent key.
 */
package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.util.AppUtils;

import org.json.JSONObject;

/**
 * An innings score ("inngscore"), e.g. {"runs":"145","wkts":"3","overs":"17.0"}.
 */
public class InningsTotals {
	private String runs, wickets, overs;

	public InningsTotals(JSONObject score) {
		runs = score.optString("runs");
		wickets = score.optString("wkts");
		overs = score.optString("overs");
	}

	public String getRuns() {
		return runs;
	}

	public String getWickets() {
		return wickets;
	}

	public String getOvers() {
		return overs;
	}

	/**
	 * Worked out again on each call rather than stored, by the same helper Bowler uses for
	 * economy.
	 */
	public String getRunRate() {
		return AppUtils.formatRunRate(overs, runs);
	}
}
