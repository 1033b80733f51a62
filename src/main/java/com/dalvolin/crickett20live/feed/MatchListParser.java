package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.util.FixtureDateComparator;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A match list feed is an array of matches, e.g.
 * [{"id":"5001","srs":"T20 World Cup","st":1,"mst":"Play in Progress","stxt":"India need 32 runs",
 * "scope":1,"inactive":"0","venue":"Melbourne","date":"6/14/2024","time":"14:00",
 * "t1id":"1","t1":"India","t1sh":"IND","t1i1":"145/3(17.0)","t2id":"2","t2":"Australia",
 * "t2sh":"AUS","t2i1":"176/6(20.0)"}]. "st" is 1 ongoing, 2 upcoming, 3 completed; "t1i2" and
 * "t2i2" hold second innings. The matches are sorted by date and time, earliest first.
 */
public class MatchListParser extends TimedResponse {
	private ArrayList<Match> matches;

	/**
	 * The type is not used by parse.
	 */
	public MatchListParser(int matchesType) {
	}

	public ArrayList<Match> getMatches() {
		return matches;
	}

	@Override
	public boolean parse(String data) throws JSONException {
		JSONArray matchList = new JSONArray(data);
		matches = new ArrayList<Match>();
		for (int i = 0; i < matchList.length(); i++) {
			matches.add(new Match(matchList.getJSONObject(i)));
		}
		Collections.sort(matches, new FixtureDateComparator(1));
		return true;
	}
}
