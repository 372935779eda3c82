/* Stand-in for the Google Mobile Ads SDK (not served here): an ad that failed to load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        // The SDK's constructor also takes a domain and more.
        super(code, message);
    }

    /** Every load of this stand-in ends so: there is no ad server. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
