/*
 * Parses a JSON array of series into groups keyed by a display title. An element is used only if
 * it has "name", "id" and "type". With filtering on, only type 1 is kept. State 1 goes to Ongoing,
 * 3 to Upcoming and 2 to Completed, and any other state is dropped. After parse, getGroupNames
 * lists the non-empty titles in that order and getSeriesByGroup maps each title to its list; both
 * are null before parse runs.
 */
package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesListParser extends TimedResponse {
    private ArrayList<Object> rawItems;
    private HashMap<String, List<BaseItem>> seriesByGroup;
    private ArrayList<String> groupNames;
    private boolean filterByType;

    public SeriesListParser(ArrayList<Object> rawItems, boolean filterResults) {
        this.rawItems = rawItems;
        this.filterByType = filterResults;
    }

    /**
     * Missing text fields become "" and missing numbers become 0 through the opt calls. A null
     * object or a throwing constructor makes this return null.
     */
    public static Series parseSeries(JSONObject seriesObj) {
        Series series = null;
        try {
            String name = seriesObj.optString("name");
            String id = seriesObj.optString("id");
            String shortName = seriesObj.optString("shname");
            String startDate = seriesObj.optString("sdate");
            String endDate = seriesObj.optString("edate");
            int type = seriesObj.optInt("type");
            // A missing "state" gives 0, which falls into no group.
            int state = seriesObj.optInt("state");
            series = new Series(name, id, shortName, startDate, endDate, type, state);
        } catch (Exception e) {
        }
        return series;
    }

    public ArrayList<String> getGroupNames() {
        return groupNames;
    }

    @Override
    public boolean parse(String data) throws JSONException {
        Series series;
        // Input that is not an array, or an element that is not an object, throws JSONException
        // before the groups are rebuilt. The results of an earlier parse then stay in place.
        JSONArray seriesList = new JSONArray(data);
        ArrayList<BaseItem> onGoingCricket = new ArrayList<>();
        ArrayList<BaseItem> onUpcomingCricket = new ArrayList<>();
        ArrayList<BaseItem> onCompletedCricket = new ArrayList<>();
        for (int i = 0; i < seriesList.length(); i++) {
            series = null;
            JSONObject seriesObj = seriesList.getJSONObject(i);
            if (seriesObj.has("name") && seriesObj.has("id") && seriesObj.has("type")) {
                if (filterByType) {
                    int type = seriesObj.optInt("type");
                    // optInt also turns a numeric string such as "1" into 1, so that string passes
                    // the filter too.
                    if (type == 1) {
                        series = new Series(seriesObj.optString("name"),
                                seriesObj.optString("id"),
                                seriesObj.optString("shname"),
                                seriesObj.optString("sdate"),
                                seriesObj.optString("edate"),
                                type,
                                seriesObj.optInt("state"));
                    }
                } else {
                    series = parseSeries(seriesObj);
                }
                if (series != null) {
                    // Example: a series with state 4 matches none of these branches and appears in
                    // no group.
                    if (series.getState() == 1) {
                        onGoingCricket.add(series);
                    } else if (series.getState() == 3) {
                        onUpcomingCricket.add(series);
                    } else if (series.getState() == 2) {
                        onCompletedCricket.add(series);
                    }
                }
            }
        }
        // Groups are added in the fixed order ongoing, upcoming, completed, and empty groups are
        // left out. groupNames matches the keys of seriesByGroup.
        groupNames = new ArrayList<>();
        seriesByGroup = new HashMap<>();
        String title = "";
        if (!onGoingCricket.isEmpty()) {
            title = "Ongoing Series";
            seriesByGroup.put(title, onGoingCricket);
            groupNames.add(title);
        }
        if (!onUpcomingCricket.isEmpty()) {
            title = "Upcoming Series";
            seriesByGroup.put(title, onUpcomingCricket);
            groupNames.add(title);
        }
        if (!onCompletedCricket.isEmpty()) {
            title = "Completed Series";
            seriesByGroup.put(title, onCompletedCricket);
            groupNames.add(title);
        }
        return false;
    }

    public HashMap<String, List<BaseItem>> getSeriesByGroup() {
        return seriesByGroup;
    }
}
