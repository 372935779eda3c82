package incom.sytatra.firebase.new_ads.app_open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import core.AdOptions;
import core.AdRequest;
import core.AdRequestBuilder;
import core.AdRequestProvider;
import core.AdSizeConfig;
import core.AppOpenAdHolder;
import core.AppOpenAdLoader;
import core.AppOpenAdLoaderBuilder;
import core.AppOpenOptions;
import core.LoadCallbackWrapper;
import core.MobileAds;

import decor.DebugLogger;

import lifecycle.LifecycleObserver;
import lifecycle.OnLifecycleEvent;
import lifecycle.ProcessLifecycle;

import adload.AdLoadCallback;

import adapi.AdLoadError;

import text.StringUtils;

import com.google.android.gms.common.internal.Preconditions;

import appopen.FullScreenCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.PreferencesManager;

import util.KotlinUtils;

import wrappers.ContextHolder;

/**
 * Shows an app-open ad whenever the whole app returns to the foreground. The process lifecycle
 * supplies the foreground event, and the activity callbacks track which activity the ad is shown
 * over.
 */
public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final PreferencesManager application;
    public Activity currentActivity;
    public String adUnitId;
    public AppOpenAdHolder appOpenAd;
    public boolean isShowingAd;
    public AdLoadCallback loadCallback;
    public long loadTime;
    public List listeners;

    public boolean isEnabled;


    public AppOpenManager(PreferencesManager application) {
        this.application = application;
        this.listeners = new ArrayList();
        this.adUnitId ="";
        // Registering here means constructing a second manager adds a second set of callbacks and
        // a second foreground observer.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycle.INSTANCE.lifecycle.addObserver(this);
    }

    /**
     * Does nothing while a fresh ad is held, or while adUnitId is still the default empty string.
     * A failed load only leaves appOpenAd unchanged, so the next foreground start retries.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

       this.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                appOpenAd = (AppOpenAdHolder) ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(AdLoadError error) {
                // Nothing to do; a later onStart tries to load again.
            }
        };

        if(!StringUtils.isEmpty(adUnitId)){

            String TEST_DEVICE_HASHED_ID = "B3EEABB8EE11C2BE770B684D95219ECB";
            AdRequestBuilder requestBuilderjt = new AdRequestBuilder();
            requestBuilderjt.testDevices.add(TEST_DEVICE_HASHED_ID);

            AdRequest request = new AdRequest(requestBuilderjt);
            AdRequestProvider provider = AdRequestProvider.INSTANCE;

            AdLoadCallback loadCallbackjt = loadCallback;
            Context context = application;
            String adUnitIdjt = adUnitId;

            Preconditions.checkNotNull(context, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitIdjt, "adUnitId cannot be null.");

            AdOptions adOptions = new AdOptions();

            try {
                // A null loader sends no request and fires no callback, so appOpenAd keeps its
                // previous value.
                AppOpenAdLoader appOpenAdLoader = (AppOpenAdLoader) new AppOpenAdLoaderBuilder(MobileAds.INSTANCE.adsService, context, AdSizeConfig.create(), adUnitIdjt, adOptions, 1).create(context, false);
                if (appOpenAdLoader != null) {
                    appOpenAdLoader.setOptions(new AppOpenOptions(1));
                    appOpenAdLoader.setCallback(new LoadCallbackWrapper(loadCallbackjt, adUnitIdjt));
                    appOpenAdLoader.loadAd(provider.buildRequest(context, request));

                }

            } catch (RemoteException e) {
                // The error is logged and dropped, so callers see no failure.
                DebugLogger.logError("#007 Could not call remote method.", (Throwable)e);
            }
        }
    }


    // A loaded ad is only shown within four hours of loading.
    public final boolean isAdAvailable() {
        // 14400000 ms = 4 × 60 × 60 × 1000.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // An ad is shown only when none is already on screen, the held ad is fresh and the manager
        // is enabled. While an ad is showing, nothing is loaded. While disabled, nothing is shown
        // or loaded.
        if (!this.isShowingAd && this.isAdAvailable() && isEnabled) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenCallback fullScreenContentCallback = new FullScreenCallback(this);
            AppOpenAdHolder adDataProvider = appOpenAd;

            if(adDataProvider != null){
                // The callback is attached before show so that every full-screen event of this
                // showing reaches it.
                adDataProvider.callbackHolder.callback = fullScreenContentCallback;
            }

            // With no current activity the ad is kept, and a later foreground start can show it.
            if (this.currentActivity != null  && adDataProvider != null) {
                try {
                    adDataProvider.ad.show(new ContextHolder(this.currentActivity), adDataProvider.callbackHolder);
                } catch (RemoteException e) {
                    DebugLogger.logError("#007 Could not call remote method.", (Throwable)e);
                }
            }
        } else if (!this.isAdAvailable() && isEnabled) {
            Log.d("AppOpenManager", "Can not show ad.");
            this.loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        KotlinUtils.checkParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        KotlinUtils.checkParameter(activity, "activity");
        // Only activities implementing ActivityListener are removed from the list.
        if (activity instanceof AppOpenManager.ActivityListener) {
            this.listeners.remove(activity);
        }

        DebugLogger.logDebug((Context) activity, KotlinUtils.concat("AppOpenManager:onActivityDestroyed listeners ", this.listeners));
        // This is cleared when any activity is destroyed, so no ad shows until another activity
        // starts or resumes.
        this.currentActivity = (Activity) null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        KotlinUtils.checkParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        KotlinUtils.checkParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        KotlinUtils.checkParameter(activity, "activity");
        KotlinUtils.checkParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        KotlinUtils.checkParameter(activity, "activity");

        this.currentActivity = activity;
        DebugLogger.logDebug((Context) activity, KotlinUtils.concat("AppOpenManager:onActivityStarted listeners ", this.listeners));

    }

    @Override
    public void onActivityStopped(Activity activity) {
        KotlinUtils.checkParameter(activity, "activity");
    }

    public interface ActivityListener {
    }
}
