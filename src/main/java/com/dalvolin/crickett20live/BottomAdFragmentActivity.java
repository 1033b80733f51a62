/*
 * FragmentActivity base that can add smart-banner ads at the top and the bottom of a layout, each
 * into its own LinearLayout slot. It forwards the activity lifecycle to whichever ad views were
 * created. Subclasses call loadTopAd and loadBottomAd after setting their content view, since both
 * look up their container by id.
 */
package com.dalvolin.crickett20live;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalvolin.crickett20live.util.DeviceSdk;

/**
 * The ad views are paused, resumed and destroyed together with the activity; topAdView is
 * assigned only by loadTopAd(true).
 */
public class BottomAdFragmentActivity extends FragmentActivity {

	private AdView topAdView;
	private AdView bottomAdView;
	/**
	 * Shared with BottomAdActivity and subclasses; it names the emulator, so requests from an
	 * emulator get test ads.
	 */
	public static final String testDeviceId=AdRequest.DEVICE_ID_EMULATOR;

	private AdView createAdView(String adUnitId) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);
		return adView;
	}

	/**
	 * Does nothing unless show is true and the layout has a LinearLayout with id top_ad_parent.
	 */
	protected void loadTopAd(boolean show) {
		if (show && DeviceSdk.isGingerbread()) {
			View topAdParent = findViewById(R.id.top_ad_parent);
			if (topAdParent != null && topAdParent instanceof  LinearLayout) {
				LinearLayout adContainer = (LinearLayout) topAdParent;
				// Both slots use the bottom_ad_unit_id string as their ad unit.
				topAdView = createAdView(getString(R.string.bottom_ad_unit_id));
				adContainer.addView(topAdView);
				AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(testDeviceId)
	          	.build();
				topAdView.loadAd(adRequest);
			}
		}
	}

	protected void loadBottomAd(boolean applyToContent) {
		// Needs DeviceSdk.isGingerbread() and a LinearLayout with id bottom_ad_parent; otherwise
		// nothing is added and bottomAdView stays null.
		if (DeviceSdk.isGingerbread()) {
			View bottomAdParent = findViewById(R.id.bottom_ad_parent);
			if (bottomAdParent != null && bottomAdParent instanceof  LinearLayout) {
				LinearLayout adContainer = (LinearLayout) bottomAdParent;
				bottomAdView = createAdView(getString(R.string.bottom_ad_unit_id));
				adContainer.addView(bottomAdView);
				AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(testDeviceId)
	          	.build();
				bottomAdView.loadAd(adRequest);
				
			}
			
					
		}
	}
	@Override
	protected void onDestroy() {
		if (topAdView != null) {
			topAdView.destroy();
		}
		if (bottomAdView != null) {
			bottomAdView.destroy();
		}
		super.onDestroy();
	}
	@Override
    protected void onPause() {
        // Ads pause before super.onPause and resume after super.onResume, so they run only while
        // the activity is in the foreground.
        if (topAdView != null) {
            topAdView.pause();
        }
        if (bottomAdView != null) {
            bottomAdView.pause();
        }
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
        if (topAdView != null) {
            topAdView.resume();
        }
        if (bottomAdView != null) {
            bottomAdView.resume();
        }

	}
}
