package com.dalvolin.crickett20live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.ListEntry;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.util.AppUtils;

import java.util.ArrayList;

/**
 * The look-up screens: each asks a server for the stream address of the first link of "data",
 * with a loading indicator and the bottom ad, then opens what it finds with the "players" list.
 * An error or nothing found shows a message and a retry.
 */
public abstract class LinkLookupActivity extends BottomAdActivity implements Response.ErrorListener {

	private MatchSummary linkData;
	private ArrayList<ListEntry> players;

	/**
	 * Sends the request for the address; its answer goes to openStream.
	 */
	protected abstract void requestStream(BattingEntry first);

	private void lookUp() {
		findViewById(R.id.initial_loading_indicator).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_lookup_error).setVisibility(View.GONE);
		requestStream(linkData.getItems().get(0));
	}

	private void showError(String message) {
		findViewById(R.id.initial_loading_indicator).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_lookup_msg)).setText(message);
		findViewById(R.id.ll_lookup_error).setVisibility(View.VISIBLE);
	}

	public void retry(View v) {
		lookUp();
	}

	protected void openStream(String url) {
		if (TextUtils.isEmpty(url)) {
			showError("No stream found");
			return;
		}
		findViewById(R.id.initial_loading_indicator).setVisibility(View.GONE);
		BattingEntry first = linkData.getItems().get(0);
		AppUtils.openLink(this, url.trim(), findViewById(R.id.ll_lookup_error), players, first.isLaunchDefaultPlayer(), first.getPreferredPlayer(), null,
				linkData.getRawTitle() + " - " + first.getName(), linkData.isPlayerEnabled(), this, linkData.isPlayInApp());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		showError("Could not get the stream");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linkData = (MatchSummary) getIntent().getSerializableExtra("data");
		players = (ArrayList<ListEntry>) getIntent().getSerializableExtra("players");
		setContentView(R.layout.link_lookup_layout);
		loadBottomAd(false);
		lookUp();
	}
}
