// Stand-in for the ad SDK's AdRequest (no registry serves the ad SDK). The stand-in serves no ad
// unless a test sets fills.
package com.google.android.gms.ads;

public class AdRequest {
    /** Whether a load answers with an ad; only a test sets it. */
    public static boolean fills = false;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
