/*
 * Plain Activity base that can place one smart-banner ad into a LinearLayout with id
 * bottom_ad_parent. It keeps that ad view in step with the activity lifecycle by pausing, resuming
 * and destroying it.
 */
package com.dalvolin.crickett20live;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalvolin.crickett20live.util.DeviceSdk;

public class BottomAdActivity extends Activity {

	private AdView bottomAdView;

	private AdView createAdView(String adUnitId) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);
		return adView;
	}

	/**
	 * Does nothing when DeviceSdk.isGingerbread() is false or the layout lacks that LinearLayout;
	 * the request marks the emulator as a test device through
	 * BottomAdFragmentActivity.testDeviceId.
	 */
	protected void loadBottomAd(boolean applyToContent) {
		if (DeviceSdk.isGingerbread()) {
			View bottomAdParent = findViewById(R.id.bottom_ad_parent);
			if (bottomAdParent != null && bottomAdParent instanceof LinearLayout) {
				LinearLayout adContainer = (LinearLayout) bottomAdParent;
				bottomAdView = createAdView(getString(R.string.bottom_ad_unit_id));
				adContainer.addView(bottomAdView);
				AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(BottomAdFragmentActivity.testDeviceId)
	          	.build();
				bottomAdView.loadAd(adRequest);
				
			}
			
					
		}
	}

	@Override
	protected void onDestroy() {
		// The null checks cover screens where no ad was loaded.
		if (bottomAdView != null) {
			bottomAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
    protected void onPause() {
        if (bottomAdView != null) {
            bottomAdView.pause();
        }
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        if (bottomAdView != null) {
            bottomAdView.resume();
        }

	}
}
