// Stand-in for the ads SDK's listener, which is not served here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
