/*
 * Loads the team groups into an expandable list the same way as MatchTeamsController. setup sends
 * a device-time request, a timed reply triggers a server-time request, and a click on the error
 * message retries. Each parsed response replaces teamData and refreshes the adapter before the
 * rl_team_select_main view is hidden.
 */
package com.dalvolin.crickett20live;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.adapters.LeagueTeamsAdapter;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.SeriesGroups;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.fragment.BaseNetworkFragment;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.UrlBuilder;
import com.dalvolin.crickett20live.util.ViewUtils;

public class SeriesTeamsController implements View.OnClickListener, Response.ErrorListener, DataCallback{
	
	private LeagueTeamsAdapter adapter;
	private View rootView;
	private ExpandableListView listView;
	/**
	 * Latest parsed reply; null until the first response, and updateList does nothing while it is
	 * null.
	 */
	private SeriesGroups teamData;
	
	private void updateList(){
		if (teamData != null){
			adapter.setData(teamData.getGroupNames(), teamData.getGroups());	
			adapter.notifyDataSetChanged();
			try {
				// Guards against null or empty group names; any error while expanding is ignored
				// so onResponse still hides the view.
				if (teamData.getGroupNames()!= null && teamData.getGroupNames().size()>0){
					listView.expandGroup(0);
				}
			} catch (Exception e) {
			}
		}
	}

	private void requestTeams(long ts, boolean timeSynced){
		DataRequester.sendRequest(UrlBuilder.buildUrl(AppConfig.getAllTeamsUrl(), ts, timeSynced),
				new SeriesGroups(null), this, this);
    }
	
	@Override
	public void onErrorResponse(VolleyError error) {
		BaseNetworkFragment.showNoNetworkMessage(rootView.findViewById(R.id.rl_team_select_main), this,
				"COULD NOT GET DATA\n PLEASE RETRY");
	}

	public void setup(LeagueTeamsAdapter adapter, View rootView,  ExpandableListView listView) {
		this.adapter=adapter;
		requestTeams(System.currentTimeMillis(), false);
		this.rootView=rootView;
		this.listView=listView;
	}
	@Override
	public void onMatchResult(TimedResponse response) {
		requestTeams(response.getServerTimestamp(), true);
	}
	@Override
	public void onResponse(ContentParser response) {
		// Assumes every response handed to this controller is SeriesGroups, matching the parser
		// sent in requestTeams.
		teamData	=(SeriesGroups) response;
		updateList();
		ViewUtils.setViewVisibility(rootView.findViewById(R.id.rl_team_select_main), View.GONE);
	}
	@Override
	public void onClick(View arg0) {
		BaseNetworkFragment.hideNoNetwork(rootView
				.findViewById(R.id.rl_team_select_main));
		requestTeams(System.currentTimeMillis(), false);	
	}
}
