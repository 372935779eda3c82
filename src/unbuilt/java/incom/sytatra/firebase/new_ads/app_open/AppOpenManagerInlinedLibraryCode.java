/*
 * Builds and sends an app-open ad request through a loader, and shows a loaded ad in the current
 * activity. loadAppOpenAd makes a loader from the shared MobileAds ads service, the context and
 * the ad unit id. It wraps the caller's callback together with the ad unit id, and has
 * AdRequestProvider turn the given request into the one sent. showAppOpenAd hands the holder's ad
 * the current activity and the holder's callback holder. Both methods catch RemoteException from
 * these calls and only log it.
 */
package incom.sytatra.firebase.new_ads.app_open;

import android.os.RemoteException;

import core.AdOptions;
import core.AdRequestProvider;
import core.AdSizeConfig;
import core.AppOpenAdLoader;
import core.AppOpenAdLoaderBuilder;
import core.AppOpenOptions;
import core.LoadCallbackWrapper;
import core.MobileAds;

import wrappers.ContextHolder;

/**
 * The ad SDK internals that the decompiler inlined into AppOpenManager, moved aside out of the
 * build. In their place loadAd calls the SDK's public AppOpenAd.load(...) and onStart calls
 * AppOpenAd.show(activity). The types not imported here (AdRequest, AdLoadCallback, AppOpenAdHolder,
 * DebugLogger) are the first commit's, as AppOpenManager imported them.
 */
abstract class AppOpenManagerInlinedLibraryCode {

    // In loadAd, before the request is sent.
    void loadAppOpenAd(AdRequest request, AdLoadCallback loadCallbackjt, Context context, String adUnitIdjt) {
            AdRequestProvider provider = AdRequestProvider.INSTANCE;

            AdOptions adOptions = new AdOptions();

            try {
                // A null loader sends no request and fires no callback, so appOpenAd keeps its
                // previous value.
                AppOpenAdLoader appOpenAdLoader = (AppOpenAdLoader) new AppOpenAdLoaderBuilder(MobileAds.INSTANCE.adsService, context, AdSizeConfig.create(), adUnitIdjt, adOptions, 1).create(context, false);
                if (appOpenAdLoader != null) {
                    appOpenAdLoader.setOptions(new AppOpenOptions(1));
                    appOpenAdLoader.setCallback(new LoadCallbackWrapper(loadCallbackjt, adUnitIdjt));
                    // Options and callback are set first, so the loader already holds the wrapped
                    // callback when the request goes out.
                    appOpenAdLoader.loadAd(provider.buildRequest(context, request));

                }

            } catch (RemoteException e) {
                // The error is logged and dropped, so callers see no failure.
                DebugLogger.logError("#007 Could not call remote method.", (Throwable)e);
            }
    }

    // In onStart, once an activity is current.
    void showAppOpenAd(AppOpenAdHolder adDataProvider) {
                try {
                    adDataProvider.ad.show(new ContextHolder(this.currentActivity), adDataProvider.callbackHolder);
                } catch (RemoteException e) {
                    DebugLogger.logError("#007 Could not call remote method.", (Throwable)e);
                }
    }
}
