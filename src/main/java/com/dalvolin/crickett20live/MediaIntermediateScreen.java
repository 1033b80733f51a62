/*
 * Lists the links of the MatchSummary from the "data" extra and handles each tap according to the
 * link's kind. onCreate reads the match, the "players" list, an optional app to install and the
 * interstitial ad id, then fills the list. On a tap, a browser link opens in the browser or first
 * offers the app for installation, a direct link is played through AppUtils.openLink, and a server
 * stream is sent to a look-up screen through openStreamScreen.
 */
package com.dalvolin.crickett20live;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.ListEntry;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.feed.ScoreItem;
import com.dalvolin.crickett20live.util.AppUtils;
import com.dalvolin.crickett20live.util.DeviceSdk;
import com.dalvolin.crickett20live.util.PlayerLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the links of a match that has several; a tap opens that one link as AppUtils
 * handleListItemClick opens the link of a single-link match.
 */
public class MediaIntermediateScreen extends UpdateCheckActivity implements AdapterView.OnItemClickListener {

	private MatchSummary linkData;
	private ArrayList<ListEntry> players;
	/**
	 * Optional; when null, browser links open without any install check.
	 */
	private ScoreItem appToInstall;
	private String interstitialAdId;

	/**
	 * The look-up screens resolve the first link of "data", so the chosen link goes alone into a
	 * copy of the match.
	 */
	private void openStreamScreen(BattingEntry entry) {
		ArrayList<BattingEntry> single = new ArrayList<BattingEntry>();
		single.add(entry);
		// The copy carries the original's title, live flag, team keys, status and player flags,
		// with only the chosen link in its list.
		AppUtils.openStreamScreen(this, players, interstitialAdId, new MatchSummary(single, linkData.getRawTitle(), linkData.isLive(), null, 0,
				linkData.getTeamKeyB(), linkData.getTeamKeyA(), linkData.getStatus(), linkData.isPlayerEnabled(), linkData.isPlayInApp()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions match getItems indices because LinkAdapter is built on that same list.
		BattingEntry entry = linkData.getItems().get(position);
		// Trimmed once here, so both the browser and openLink receive the trimmed link.
		String link = entry.getLink().trim();
		// A match titled "A vs B" and a link named "Link 2", for example, give "A vs B - Link 2",
		// the same form LinkLookupActivity builds.
		String title = linkData.getRawTitle() + " - " + entry.getName();
		if (entry.isBrowserLink()) {
			// The browser opens when there is no app to install or that app is already installed;
			// otherwise only the install dialog is shown.
			if (appToInstall == null || PlayerLauncher.isAppInstalled(appToInstall.getPackageName(), this))
				AppUtils.openInBrowser(link, this);
			else
				PlayerLauncher.showInstallAppDialog(view, this, appToInstall);
		} else if (!entry.isServerStream())
			AppUtils.openLink(this, link, parent, players, entry.isLaunchDefaultPlayer(), entry.getPreferredPlayer(), appToInstall, title, linkData.isPlayerEnabled(), null, linkData.isPlayInApp());
		else
			openStreamScreen(entry);
	}

	@Override
	public void setupLegacyLayout() {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (linkData != null)
				actionBar.setTitle(linkData.getRawTitle());
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linkData = (MatchSummary) getIntent().getSerializableExtra("data");
		players = (ArrayList<ListEntry>) getIntent().getSerializableExtra("players");
		appToInstall = (ScoreItem) getIntent().getSerializableExtra("EXTRA_APP_TO_INSTALL");
		interstitialAdId = getIntent().getStringExtra("intersialad");
		setContentView(R.layout.country_specific_live_links_layout);
		// The indicator is hidden at once because the links come from the extra and nothing has to
		// load.
		AppUtils.setVisibilityIfChanged(findViewById(R.id.initial_loading_indicator), View.GONE);
		ListView lvLinks = (ListView) findViewById(R.id.live_tv_links_list);
		// Requires "data" to be present, because linkData is used here and again on every tap.
		lvLinks.setAdapter(new LinkAdapter(this, linkData.getItems()));
		lvLinks.setOnItemClickListener(this);
		// Runs after linkData is set, so the action bar title is the match title.
		if (DeviceSdk.isHoneycomb())
			setupActionBar();
		// The top ad is shown only when IS_DISPLAYTOPAD is true, which is its default when the
		// extra is missing.
		loadTopAd(getIntent().getBooleanExtra("IS_DISPLAYTOPAD", false));
	}

	class LinkAdapter extends ArrayAdapter<BattingEntry> {
		private LayoutInflater inflater;

		public LinkAdapter(Context context, List<BattingEntry> objects) {
			super(context, 0, objects);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when there is one; only the name text is set, so a recycled row
			// shows the name of the new link.
			View view = convertView != null ? convertView : inflater.inflate(R.layout.cricketlinks_layout_item, parent, false);
			((TextView) view.findViewById(R.id.txt_view_name)).setText(getItem(position).getName());
			return view;
		}
	}
}
