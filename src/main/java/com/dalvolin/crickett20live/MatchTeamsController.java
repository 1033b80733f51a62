/*
 * Loads the cricket series list into an expandable list through a two-step request. setup sends
 * the first request stamped with the device clock. The DataCallback methods then receive either a
 * timed reply, which triggers the server-time request, or the parsed series, which fills the
 * adapter and hides the rl_team_select_main view. A network error shows a retry message on that
 * view with this controller as its click listener, and a click restarts from the device-clock
 * request.
 */
package com.dalvolin.crickett20live;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.adapters.LeagueTeamsAdapter;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.BaseItem;
import com.dalvolin.crickett20live.feed.SeriesListParser;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.fragment.BaseNetworkFragment;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.UrlBuilder;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the series list; the second request from onMatchResult uses the server timestamp and sets
 * timeSynced.
 */
public class MatchTeamsController implements View.OnClickListener, Response.ErrorListener, DataCallback{
	
	/**
	 * Kept so the server-time request repeats the filter chosen in setup.
	 */
	private boolean filterByType;
	private LeagueTeamsAdapter adapter;
	private View rootView;
	private ExpandableListView listView;
	private void updateList(ArrayList<String> listDataHeader, HashMap <String, List<BaseItem>> listDataChild){
		adapter.setData(listDataHeader, listDataChild);
		adapter.notifyDataSetChanged();
		// Opens the first group only when there is at least one header, since an empty list has no
		// group 0 to open.
		if (listDataHeader.size()>0){
			listView.expandGroup(0);
		}
	}

	/**
	 * timeSynced goes into the URL; filterByType goes to the parser.
	 */
	private void requestTeams(long ts, boolean timeSynced, boolean filterByType){
		DataRequester.sendRequest(UrlBuilder.buildUrl(AppConfig.getAllSeriesUrl(), ts, timeSynced)
        		, new SeriesListParser(null, filterByType), this, this);
    }
	
	@Override
	public void onErrorResponse(VolleyError error) {
		BaseNetworkFragment.showNoNetworkMessage(rootView.findViewById(R.id.rl_team_select_main), this,
				"COULD NOT GET DATA\n PLEASE RETRY");
	}

	public void setup(LeagueTeamsAdapter adapter, View rootView, boolean filterByType, ExpandableListView listView) {
		this.adapter=adapter;
		// Passes the filterByType argument directly because the field is assigned only on the next
		// line.
		requestTeams(System.currentTimeMillis(), false, filterByType);
		this.filterByType=filterByType;
		this.rootView=rootView;
		this.listView=listView;
	}
	@Override
	public void onMatchResult(TimedResponse response) {
		requestTeams(response.getServerTimestamp(), true, filterByType);
	}
	@Override
	public void onResponse(ContentParser response) {
		if (response instanceof SeriesListParser) {
			SeriesListParser parser=(SeriesListParser ) response;
			updateList(parser.getGroupNames(), parser.getSeriesByGroup());
		}
		// Hidden for every response type, including ones that do not update the list.
		ViewUtils.setViewVisibility(rootView.findViewById(R.id.rl_team_select_main), View.GONE);
	}

	@Override
	public void onClick(View arg0) {
		BaseNetworkFragment.hideNoNetwork(rootView
				.findViewById(R.id.rl_team_select_main));
		requestTeams(System.currentTimeMillis(), false, filterByType);	
	}
}
