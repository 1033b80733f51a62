package com.dalvolin.crickett20live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.ChannelUrlParser;
import com.dalvolin.crickett20live.feed.ListEntry;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.AppUtils;

import java.util.ArrayList;

/**
 * Asks an MMSHE server for the stream of the first link of "data" and opens what it names. The
 * link is "mmshe" followed by the form body to post; its subtitle is the server's address.
 */
public class LinkFromMMSHEServer extends BottomAdActivity implements Response.Listener<String>, Response.ErrorListener {

	private MatchSummary linkData;
	private ArrayList<ListEntry> players;

	private void lookUp() {
		findViewById(R.id.initial_loading_indicator).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_lookup_error).setVisibility(View.GONE);
		BattingEntry first = linkData.getItems().get(0);
		DataRequester.sendStringRequest(first.getSubtitle(), first.getLink().substring(5), this, this);
	}

	private void showError(String message) {
		findViewById(R.id.initial_loading_indicator).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_lookup_msg)).setText(message);
		findViewById(R.id.ll_lookup_error).setVisibility(View.VISIBLE);
	}

	public void retry(View v) {
		lookUp();
	}

	@Override
	public void onResponse(String response) {
		ChannelUrlParser parser = new ChannelUrlParser();
		parser.parse(response);
		String url = parser.url;
		if (TextUtils.isEmpty(url)) {
			showError("No stream found");
			return;
		}
		findViewById(R.id.initial_loading_indicator).setVisibility(View.GONE);
		BattingEntry first = linkData.getItems().get(0);
		AppUtils.openLink(this, url.trim(), findViewById(R.id.ll_lookup_error), players, first.isLaunchDefaultPlayer(), first.getPreferredPlayer(), null,
				linkData.getRawTitle() + " - " + first.getName(), linkData.isTest(), this, linkData.isFinished());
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
