/* Stand-in for the Google Mobile Ads SDK (not served here): the AdMob adapter, a key for request extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
