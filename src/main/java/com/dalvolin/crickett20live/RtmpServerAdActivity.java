/*
 * Screen that lists links for one match and leads to the matching player screen, with a bottom
 * banner and an interstitial ad. It reads the match summary, player list and interstitial id from
 * its starting intent and fills a three-row list. A tap on any row forwards the same three extras
 * to either the RTMP screen or the web page screen. The interstitial loads on creation and is
 * shown on back press; closing it finishes the activity.
 */
package com.dalvolin.crickett20live;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.ListEntry;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.util.AppUtils;
import com.dalvolin.crickett20live.util.DeviceSdk;

import java.util.ArrayList;
import java.util.List;

public class RtmpServerAdActivity extends UpdateCheckActivity implements AdapterView.OnItemClickListener {

	private MatchSummary linkData;
	private ArrayList<ListEntry> players;
	private InterstitialAd interstitialAd;
	private String interstitialAdId;
	
	private void openLinkActivity(){
		// Only the first item of the summary decides the target screen, so which row was tapped
		// does not matter.
		BattingEntry first=(BattingEntry) linkData.getItems().get(0);
		// Resolved URLs starting with "mmsc" go to the RTMP link screen; every other one goes to
		// the web page screen.
		if (first.getResolvedUrl().startsWith("mmsc")){		
			Intent intent=new Intent();
			intent.setClass(RtmpServerAdActivity.this, LinkFromRtmpServer.class);
			intent.putExtra("players", players);
			intent.putExtra("intersialad", interstitialAdId);
			intent.putExtra("data", linkData);
			startActivity(intent);
		}
		else {
			Intent intent=new Intent();
			intent.setClass(RtmpServerAdActivity.this, LinkFromWebPage.class);
			intent.putExtra("players", players);
			intent.putExtra("intersialad", interstitialAdId);
			intent.putExtra("data", linkData);
			startActivity(intent);
			
		}
	}

	@Override
	public void setupLegacyLayout() {
		
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setupActionBar() {
		ActionBar ab = getActionBar();
		String myTitle="Links";
		// Falls back to "Links" when the summary or its raw title is missing, which is the case
		// when ActionBarBaseActivity.onCreate calls this before linkData is read.
		if (linkData != null && linkData.getRawTitle() != null)
			myTitle = linkData.getRawTitle();
		ab.setTitle(myTitle);

		ab.setDisplayShowTitleEnabled(true);
		// Elevation on the action bar needs Lollipop, so older versions keep the default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.setActionBarElevation(ab);
		}
		ab.setDisplayHomeAsUpEnabled(true);
	}
	public void showInterstitialAd() {
		try {
			if (DeviceSdk.isGingerbread()) {
				// Create an ad.
				interstitialAd = new InterstitialAd(this);
				// The ad unit comes from the intersial_ad_unit_id resource, not from
				// interstitialAdId.
				interstitialAd.setAdUnitId(getResources().getString(R.string.intersial_ad_unit_id));

				interstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Closing the ad ends the screen, taking the place of the back press that
						// showed it.
						RtmpServerAdActivity.this.finish();
					}
				});

				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(testDeviceId)
						.build();
				interstitialAd.loadAd(adRequest);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}			
	

	@Override
	public void onBackPressed() {
		try {
			// Shows the ad instead of going back when it is loaded; if it is missing, still
			// loading, or showing throws, the normal back behaviour runs.
			if (DeviceSdk.isGingerbread() && interstitialAd!=null){
				if (interstitialAd.isLoaded())
					interstitialAd.show();
				else
					super.onBackPressed();
			}
			else
				super.onBackPressed();
		}catch (Exception ex){
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		linkData = (MatchSummary) this.getIntent().getSerializableExtra("data");
		players = (ArrayList<ListEntry>) this.getIntent().getSerializableExtra("players");
		interstitialAdId=this.getIntent().getStringExtra("intersialad");
		setContentView(R.layout.country_specific_live_links_layout);
		
		AppUtils.setVisibilityIfChanged(findViewById(R.id.initial_loading_indicator), View.GONE);
		
		ListView lvLinks=(ListView) this.findViewById(R.id.live_tv_links_list);
		
		if (linkData != null){
			List<String> dataList=new ArrayList();
			// Three fixed rows labelled 1 to 3; every row opens the same link.
			dataList.add("1");
			dataList.add("2");
			dataList.add("3");
			// Resource ids of 0 are fine because getView inflates its own row layout.
			lvLinks.setAdapter(new LinkAdapter(this, 0, 0, dataList));
		}
		lvLinks.setOnItemClickListener(this);
		// Called again after linkData is read so the title can switch from "Links" to the match
		// title.
		if (DeviceSdk.isHoneycomb()){
			setupActionBar();
		}
		loadBottomAd(false);
		showInterstitialAd();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openLinkActivity();
	}
	class LinkAdapter extends ArrayAdapter<String>{
		private LayoutInflater inflater;
		public LinkAdapter(Context context, int resource,
				int textViewResourceId, List<String> objects) {
			super(context, resource, textViewResourceId, objects);
			inflater = LayoutInflater.from(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View view;
			
			// Reuses a recycled row when the list offers one and inflates cricketlinks_layout_item
			// only otherwise.
			if (convertView==null){
				view=inflater.inflate(R.layout.cricketlinks_layout_item, parent, false);
			}
			else {
				view=convertView;
			}
			
			TextView text=(TextView)view.findViewById(R.id.txt_view_name);
			String data=this.getItem(position);
			if (data!=null){
				text.setText(data);
			}
		return view;
		}		
		
	}
	
}
