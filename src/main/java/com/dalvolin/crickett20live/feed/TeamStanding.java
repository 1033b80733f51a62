/*
 * Builds one league-table row from a team JSON object. "name" and "id" are required and throw
 * JSONException when missing, and the other fields default to "" through optString. It also picks
 * a display marker: a flag drawable id when one exists, otherwise a colour derived from the team
 * name.
 */
package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.util.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamStanding {

    private String teamName;
    private String played;
    private String won;
    private String lost;
    private String pos;
    private String netRunRate;
    private String points;
    private String group;
    private String id;
    private String homeWon;
    private String awayWon;
    private String tie;

    public TeamStanding(JSONObject team, String group) throws JSONException {
        this.teamName = team.getString("name");
        this.id = team.getString("id");
        this.played = team.optString("played");
        this.won = team.optString("won");
        this.homeWon = team.optString("homeWon");
        this.awayWon = team.optString("awayWon");
        this.tie = team.optString("tie");
        this.lost = team.optString("lost");
        this.pos = team.optString("pos");
        this.netRunRate = team.optString("netRunRate");
        this.points = team.optString("points");
        this.group = group;
        // If the lookup throws, both flagId and color stay 0, so callers must handle a row with
        // neither set.
        try {
            // The flag drawable is looked up by "flag" plus the team id. The name-based colour is
            // made only when that lookup returns 0, so usually only one of the two is set.
            flagId = LiveCricketApp.getDrawableId("flag" + id);
            if (flagId == 0)
            {
                color = UrlBuilder.colorFor(teamName);
            }
        } catch (Exception e) {

        }
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getTie() {
        return tie;
    }

    public String getLost() {
        return lost;
    }

    public String getPos() {
        return pos;
    }

    public String getNetRunRate() {
        return netRunRate;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Both fields are set only in the constructor. A value of 0 means the lookup found no flag or
     * the colour was never derived.
     */
    private int flagId;
    private int color;

    public String getGroup() {
        return group;
    }

    public int getFlagId() {
        return flagId;
    }

    public int getColor() {
        return color;
    }
}
