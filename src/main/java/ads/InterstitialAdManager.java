/*
 * Loads interstitial ads for one activity and records when one was last shown. A loaded ad reaches
 * interstitialAd through InterstitialLoadCallback.
 */
package ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import config.AdConfig;

public final class InterstitialAdManager {

	public final Activity activity;
	public String adUnitId;
	public InterstitialAdListener adListener;
	public InterstitialAd interstitialAd;

	public InterstitialAdManager(Activity activity) {
		this.activity = activity;
	}
	
	public final void loadAd() {
			// TextUtils.isEmpty also covers null, so without a unit id no request is made.
			if (!TextUtils.isEmpty(adUnitId)) {
				InterstitialAd.load(activity, adUnitId, AdConfig.adRequest, new InterstitialLoadCallback(this) );
			}
	}

	public final void saveLastShownTime() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// Stores the current epoch milliseconds in the default preferences; apply() writes to disk
		// asynchronously.
		sharedPrefs.edit().putLong("lstntrstldspltmky", System.currentTimeMillis()).apply();
	}
}
