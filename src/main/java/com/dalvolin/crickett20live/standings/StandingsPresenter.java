/*
 * Loads a league's standings over the network and shows them in a ListView, acting as its own
 * click, error and data callback. bind attaches the view and adapter and starts the first fetch.
 * onResponse stores the parsed teams, fills the list, notifies the refresh listener and hides the
 * no-network view. onErrorResponse shows that view with this object as its retry click handler.
 * The loaded flag stops repeated bind calls from refetching until an error clears it, and
 * onMatchResult refetches using the server's timestamp.
 */
package com.dalvolin.crickett20live.standings;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.adapters.StandingsAdapter;
import com.dalvolin.crickett20live.feed.TeamGroupParser;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.fragment.BaseNetworkFragment;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.listeners.RefreshListener;
import com.dalvolin.crickett20live.util.UrlBuilder;
import com.dalvolin.crickett20live.util.ViewUtils;

public class StandingsPresenter implements View.OnClickListener, Response.ErrorListener, DataCallback {

	private View								view;


	private String							leagueId;
	private String							leagueName;
	

	private StandingsAdapter		adapter;
	
	private TeamGroupParser			data;

	/**
	 * True after an error and false after a success, so setRefreshListener refetches once any
	 * response, good or bad, has come back.
	 */
	private boolean	dataReceived;
	private RefreshListener	refreshListener;
	private boolean	loaded;

	private String	url;

	public StandingsPresenter(String leagueId, String leagueName, String url) {
		this.leagueId = leagueId;
		this.leagueName = leagueName;

		this.url = url;
	}



	private void updateList() {
		// Skipped until both a response and a bound adapter exist; bind and onResponse each call
		// it, so whichever runs last fills the list.
		if (data != null && adapter != null) {
			adapter.setStandings(data.getTeams());
			adapter.notifyDataSetChanged();
			ViewUtils.setProgressVisibility(view, View.GONE);
		}
	}
	
	/**
	 * A non-null url always overrides the built standings url, so the timestamp and synced flag
	 * only matter when url is null.
	 */
	private void fetchStandings(long timestamp, boolean timeSynced) {
		DataRequester.sendRequest(url==null?UrlBuilder.buildStandingsUrl(leagueId, timestamp, timeSynced):url, new TeamGroupParser(), this, this);
	}

	public void bind(View v, Context context) {
		this.view =v;
		ListView list = (ListView) v.findViewById(R.id.list_league_standings);
		
		
		
		adapter = new StandingsAdapter(context, 0, leagueName);

		list.setAdapter(adapter);
		
		updateList();
 
		if(!loaded) {
			loaded = true;
			fetchStandings(System.currentTimeMillis(), false);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Clearing loaded lets the next bind retry the fetch.
		loaded = false;
		BaseNetworkFragment.showNoNetwork(view,this);
		dataReceived = true;
	}

	@Override
	public void onMatchResult(TimedResponse response) {
		fetchStandings(response.getServerTimestamp(), true);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		if(data!=null || dataReceived) {
			fetchStandings(System.currentTimeMillis(), false);	
		}
	}

	@Override
	public void onResponse(ContentParser data) {
		// The cast relies on the response coming from the TeamGroupParser passed in
		// fetchStandings.
		this.data = (TeamGroupParser) data;
		updateList();
		if(refreshListener!=null)
			refreshListener.refresh();
		dataReceived = false;
		BaseNetworkFragment.hideNoNetwork(view);
	}

	@Override
	public void onClick(View v) {
		BaseNetworkFragment.hideNoNetwork(view);
		// Marked loaded so that a bind during this retry does not start a second fetch.
		loaded = true;
		fetchStandings(System.currentTimeMillis(), false);
		
	}

}
