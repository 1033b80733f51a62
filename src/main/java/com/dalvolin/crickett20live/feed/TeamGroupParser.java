/*
 * Flattens a JSON array of groups, each with a "name" and a "teamList", into one list of
 * TeamStanding in input order, each tagged with its group name. A team that fails to build is
 * skipped. A group without "teamList" throws out of parse, leaving only the teams of earlier
 * groups in the list.
 */
package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamGroupParser extends TimedResponse {
    private ArrayList<TeamStanding> teams;

    public ArrayList<TeamStanding> getTeams() {
        return teams;
    }

    @Override
    public boolean parse(String response) throws JSONException {
        teams = new ArrayList<TeamStanding>();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject group = jsonArray.getJSONObject(i);
            String groupName = group.optString("name");
            JSONArray teamList = group.getJSONArray("teamList");
            for (int j = 0; j < teamList.length(); j++) {
                try {
                    JSONObject team = teamList.getJSONObject(j);
                    TeamStanding teamStanding = new TeamStanding(team, groupName);
                    teams.add(teamStanding);
                } catch (Exception e) {
                }
            }
        }

        return true;
    }
}
