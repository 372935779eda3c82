/*
 * Shows an app-open ad when the app returns to the foreground, and keeps one ad loaded for that
 * purpose. The constructor registers the instance for both per-activity callbacks and process
 * lifecycle events. The activity callbacks track currentActivity. The process ON_START handler
 * either shows the cached ad on that activity or starts a new load. loadAd stores the loaded ad
 * and its load time, and isAdAvailable checks that time against a four-hour window. Nothing is
 * shown or loaded unless isEnabled is true, and it defaults to false.
 */
package incom.sytatra.firebase.new_ads.app_open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.common.internal.Preconditions;

import appopen.FullScreenCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import config.AdConfig;

import core.PreferencesManager;

import kotlin.jvm.internal.Intrinsics;

import logging.LogUtils;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Passed to AppOpenAd.load as the Context and used to register the activity callbacks.
     */
    public final PreferencesManager application;
    /**
     * The activity the ad is shown on. It is set on start and resume, and cleared to null when any
     * activity is destroyed.
     */
    public Activity currentActivity;
    /**
     * Starts empty, and loadAd sends no request while it stays empty, so it has to be assigned
     * before any ad can load.
     */
    public String adUnitId;
    public AppOpenAd appOpenAd;
    /**
     * onStart skips showing while this is true, though it may still start a load if no fresh ad
     * exists.
     */
    public boolean isShowingAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds of the last successful load.
     */
    public long loadTime;
    public List listeners;

    public boolean isEnabled;


    public AppOpenManager(PreferencesManager application) {
        this.application = application;
        this.listeners = new ArrayList();
        this.adUnitId ="";
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // Returning early keeps a still-fresh cached ad instead of replacing it; a missing or
        // expired ad falls through to a new load.
        if (isAdAvailable()) {
            return;
        }

       // A failed load leaves appOpenAd and loadTime unchanged.
       this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Recorded so that isAdAvailable can age the ad.
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Nothing to do; a later onStart tries to load again.
            }
        };

        if(!TextUtils.isEmpty(adUnitId)){

            AdRequest request = AdConfig.adRequest;

            Preconditions.checkNotNull(application, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");

            AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }


    // A loaded ad is only shown within four hours of loading.
    public final boolean isAdAvailable() {
        // Example: an ad loaded at time t is available up to t + 14,399,999 ms (4 × 60 × 60 × 1000
        // = 14,400,000) and unavailable from t + 14,400,000.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Runs when the process as a whole comes to the foreground. It shows a fresh ad only if no ad
     * is showing and isEnabled is set. Otherwise, when enabled and no fresh ad exists, it starts a
     * load so the next foreground can show one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!this.isShowingAd && this.isAdAvailable() && isEnabled) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenCallback fullScreenContentCallback = new FullScreenCallback(this);
            AppOpenAd ad = appOpenAd;

            if(ad != null){
                ad.setFullScreenContentCallback(fullScreenContentCallback);
            }

            // Nothing is shown before any activity has started or resumed, or after a destroy has
            // cleared the field.
            if (this.currentActivity != null  && ad != null) {
                ad.show(this.currentActivity);
            }
        } else if (!this.isAdAvailable() && isEnabled) {
            Log.d("AppOpenManager", "Can not show ad.");
            this.loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only activities that implement ActivityListener are removed from listeners.
        if (activity instanceof AppOpenManager.ActivityListener) {
            this.listeners.remove(activity);
        }

        LogUtils.log((Context) activity, Intrinsics.stringPlus("AppOpenManager:onActivityDestroyed listeners ", this.listeners));
        // Cleared for whichever activity is destroyed; the next start or resume sets it again.
        this.currentActivity = (Activity) null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.currentActivity = activity;
        LogUtils.log((Context) activity, Intrinsics.stringPlus("AppOpenManager:onActivityStarted listeners ", this.listeners));

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public interface ActivityListener {
    }
}
