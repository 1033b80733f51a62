// Stand-in for the ads SDK's ad request, which is not served here: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The emulator's test device id. */
    public static final String a = "";

    public static class Builder {
        /** Adds a test device. */
        public Builder b(String testDeviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
