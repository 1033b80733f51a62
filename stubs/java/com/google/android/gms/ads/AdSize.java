// Stand-in for the ads SDK's banner size, which is not served here.
package com.google.android.gms.ads;

public class AdSize {
    /** The smart banner size. */
    public static final AdSize g = new AdSize();
}
