// Stand-in for the ads SDK's interstitial, which is not served here: it never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad; with none loaded it closes at once. */
    public void show() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
