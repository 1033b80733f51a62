/*
 * Turns a match scorecard JSON into a MatchInnings that callers fetch with getInningsSet. parse
 * reads the "inng" object, builds innings "1" to "4" through parseInnings, and reads match info
 * from "mdeatils". The static helpers each turn one JSON section into a model object and return
 * null when given null, so a missing section becomes a null field rather than an error. A body
 * that is not a JSON object throws JSONException from parse, and a completed parse returns false.
 */
package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchParser extends TimedResponse {
    private MatchInnings inningsSet;

    public MatchParser() {
    }

    public static MatchInfo parseMatchInfo(JSONObject mat) {
        MatchInfo info = null;
        if (mat != null) info = new MatchInfo(mat);
        return info;
    }

    /**
     * Returns null both for a missing key and for the text "null" in any letter case, so the model
     * classes see null rather than that literal.
     */
    public static String optStringOrNull(JSONObject obj, String key) {
        String val = null;
        if (obj.has(key)) {
            val = obj.optString(key);
            if ("null".equalsIgnoreCase(val)) val = null;
        }
        return val;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. An entry that is not an object
     * or lacks "name" is skipped by the per-entry catch, so the list may be shorter than the input
     * or even empty.
     */
    public static ArrayList<Bowler> parseBowlers(JSONArray bowlersList) {
        ArrayList<Bowler> retList = null;
        if ((bowlersList != null) && (bowlersList.length() > 0)) {
            retList = new ArrayList<Bowler>();
            for (int i = 0; i < bowlersList.length(); i++) {
                try {
                    JSONObject bowlerObj = bowlersList.getJSONObject(i);
                    Bowler bowler = new Bowler(bowlerObj.getString("name"), optStringOrNull(bowlerObj,"no"),
                            optStringOrNull(bowlerObj,"ov"), optStringOrNull(bowlerObj,"m"), optStringOrNull(bowlerObj,"r"), optStringOrNull(bowlerObj,"w"),
                            optStringOrNull(bowlerObj,"noball"),
                            optStringOrNull(bowlerObj,"wd"), optStringOrNull(bowlerObj,"bowlrs"), optStringOrNull(bowlerObj,"bowl"), optStringOrNull(bowlerObj,"bowlerid")
                    );
                    retList.add(bowler);
                } catch (Exception ex) {
                }
            }
        }
        return retList;
    }

    public static FavouriteTeams parseTeamInfo(JSONObject teamInfoArray) {
        FavouriteTeams teams = null;
        if (teamInfoArray != null) {
            teams = new FavouriteTeams(teamInfoArray);
        }
        return teams;
    }

    /**
     * Returns null when this index is absent. It also returns null when allInnings itself is null,
     * because the resulting NullPointerException is caught.
     */
    private Innings parseInnings(JSONObject allInnings, String index) {
        try {
            JSONObject inng = allInnings.optJSONObject(index);
            if (inng != null) {

                ArrayList<Batsman> batters = parseBatsmen(inng.optJSONArray("batsmen"));
                ArrayList<Bowler> bowlers = parseBowlers(inng.optJSONArray("bowlers"));
                InningsTotals inningsTotals = parseInningsScore(inng.optJSONObject("inngscore"));
                Extras extras = parseInningsExtras(inng.optJSONObject("inngextra"));
                FavouriteTeams teams = parseTeamInfo(inng.optJSONObject("teaminfo"));
                String yetToBat = optStringOrNull(inng, "yettobat");
                Innings innings = new Innings(batters, bowlers, inningsTotals, extras, teams, yetToBat);
                return innings;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Follows the same rules as parseBowlers: null for a null or empty array, and entries without
     * "name" are skipped.
     */
    public static ArrayList<Batsman> parseBatsmen(JSONArray batsmenList) {
        ArrayList<Batsman> retList = null;
        if ((batsmenList != null) && (batsmenList.length() > 0)) {
            retList = new ArrayList<Batsman>();
            for (int i = 0; i < batsmenList.length(); i++) {
                try {
                    JSONObject batsmenObj = batsmenList.getJSONObject(i);
                    Batsman batsman = new Batsman(batsmenObj.getString("name"), optStringOrNull(batsmenObj,"no"), optStringOrNull(batsmenObj,"hout"),
                            optStringOrNull(batsmenObj,"run"), optStringOrNull(batsmenObj,"ball"),
                            optStringOrNull(batsmenObj,"four"), optStringOrNull(batsmenObj,"six"), optStringOrNull(batsmenObj,"wicno"),
                            optStringOrNull(batsmenObj,"striker"), optStringOrNull(batsmenObj,"batid"), optStringOrNull(batsmenObj,"dismissal"),
                            optStringOrNull(batsmenObj,"bowlid"));
                    retList.add(batsman);
                } catch (Exception ex) {
                }
            }
        }
        return retList;
    }

    public static Extras parseInningsExtras(JSONObject inningsObj) {
        Extras extras = null;
        if (inningsObj != null) {
            extras = new Extras(inningsObj);
        }
        return extras;
    }

    public static InningsTotals parseInningsScore(JSONObject inngsTotals) {
        InningsTotals totals = null;
        if (inngsTotals != null) {
            totals = new InningsTotals(inngsTotals);
        }
        return totals;
    }

    /**
     * Builds the totals, extras and team info of an innings without batters or bowlers. It returns
     * null only for a null object or when a constructor throws.
     */
    public static InningsSummary parseInningsSummary(JSONObject inningsObj) {
        InningsSummary summary = null;
        try {
            if (inningsObj != null) {
                InningsTotals totals = parseInningsScore(inningsObj.optJSONObject("inngscore"));
                Extras extras = parseInningsExtras(inningsObj.optJSONObject("inngextra"));
                FavouriteTeams teams = parseTeamInfo(inningsObj.optJSONObject("teaminfo"));
                summary = new InningsSummary(totals, extras, teams);
            }
        } catch (Exception e) {

        }
        return summary;
    }


    public MatchInnings getInningsSet() {
        return inningsSet;
    }


    @Override
    public boolean parse(String data) throws JSONException {
        JSONObject parsedContent = new JSONObject(data);
        // If "inng" is missing, this is null and all four parseInnings calls return null, so the
        // resulting MatchInnings stores no innings.
        JSONObject inngObject = parsedContent.optJSONObject("inng");
        Innings inn1 = parseInnings(inngObject, "1");
        Innings inn2 = parseInnings(inngObject, "2");
        Innings inn3 = parseInnings(inngObject, "3");
        Innings inn4 = parseInnings(inngObject, "4");
        // The key is spelled "mdeatils" as the feed is read. A missing key gives a null matchInfo.
        MatchInfo matchInfo = parseMatchInfo(parsedContent.optJSONObject("mdeatils"));
        // Innings that are null or have neither bowlers nor batters are dropped inside
        // MatchInnings.
        inningsSet = new MatchInnings(inn1, inn2, inn3, inn4, matchInfo);

        return false;
    }
}
