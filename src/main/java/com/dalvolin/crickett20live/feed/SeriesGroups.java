package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The all-teams feed: an array of groups, each a name and its teams, e.g.
 * [{"name":"International","teams":[{"id":"1","name":"India","shname":"IND","nat":true}]}].
 * The group names keep the feed's order.
 */
public class SeriesGroups extends TimedResponse {
	private ArrayList<String> groupNames;
	private HashMap<String, List<BaseItem>> groups;

	/**
	 * The list passed in is not used by parse.
	 */
	public SeriesGroups(ArrayList<Object> rawItems) {
	}

	public ArrayList<String> getGroupNames() {
		return groupNames;
	}

	public HashMap<String, List<BaseItem>> getGroups() {
		return groups;
	}

	@Override
	public boolean parse(String data) throws JSONException {
		JSONArray groupList = new JSONArray(data);
		groupNames = new ArrayList<String>();
		groups = new HashMap<String, List<BaseItem>>();
		for (int i = 0; i < groupList.length(); i++) {
			JSONObject group = groupList.getJSONObject(i);
			JSONArray teamList = group.getJSONArray("teams");
			ArrayList<BaseItem> teams = new ArrayList<BaseItem>();
			for (int j = 0; j < teamList.length(); j++) {
				JSONObject teamObj = teamList.getJSONObject(j);
				Team team = new Team(teamObj.optString("id"), teamObj.optBoolean("nat"), teamObj.optString("name"));
				team.setDisplayName(teamObj.optString("shname"));
				teams.add(team);
			}
			groupNames.add(group.optString("name"));
			groups.put(group.optString("name"), teams);
		}
		return true;
	}
}
