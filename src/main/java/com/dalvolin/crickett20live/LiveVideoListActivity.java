package com.dalvolin.crickett20live;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;

import com.dalvolin.crickett20live.fragment.FootballTvFragment;

/**
 * The live TV list: a FootballTvFragment loading the data and meta URLs of the extras.
 */
public class LiveVideoListActivity extends UpdateCheckActivity {

	@Override
	public void setupLegacyLayout() {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle("Cricket TV");
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_video_list);
		Bundle arguments = new Bundle();
		// The tag is the key under which the loaded feed's version is kept.
		arguments.putString("tag", "CRICKET_TV");
		arguments.putString("data", getIntent().getStringExtra("CRICKETDATAURL"));
		arguments.putString("meta", getIntent().getStringExtra("CRICKETMETAURL"));
		arguments.putString("intersialad", getIntent().getStringExtra("intersialad"));
		arguments.putBoolean("IS_DISPLAYTOPAD", getIntent().getBooleanExtra("IS_DISPLAYTOPAD", false));
		FootballTvFragment fragment = new FootballTvFragment();
		fragment.setArguments(arguments);
		// replace rather than add, so a fragment restored after recreation is not doubled
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
}
