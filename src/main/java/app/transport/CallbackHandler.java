/*
 * Routes LiveData updates and one Task result to several app objects through a single class. Each
 * constructor stores its argument as target and fixes a kind code from 1 to 8. onChanged switches
 * on that code, casts target and the delivered value to the types that case expects, and updates
 * that object. onComplete ignores kind and treats target as the startup activity, wiring billing
 * once the remote config fetch succeeds.
 */
package app.transport;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.preference.Preference;

import ads.InterstitialAdManager;
import ads.NativeAdManager;
import core.PreferencesManager;
import app.billing.repo.BillingViewModel;
import billing.BillingViewModelFactory;
import explorer.ui.FileBrowserFragment;
import app.core2.RecordCallback;
import app.core2.SwitchCallback;
import navigation.NavigationEntry;
import ads.InterstitialAdListener;
import logging.LogUtils;
import app.startup.StartupActivity;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.sytatra.core_module.viewbinding_utils.ViewBindingReleaser;
import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.htmlreader.fragments.FavouritesFragment;
import in.sytatra.htmlreader.fragments.HtmlFragment;
import in.sytatra.htmlreader.fragments.SettingsFragment;
import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.new_ads.NewAdMobAds;
import incom.sytatra.firebase.new_ads.app_open.AppOpenManager;

import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Implementing both interfaces lets one instance serve as a LiveData observer or as a Task
 * completion listener; which method does anything depends on the constructor used.
 */
public final class CallbackHandler implements Observer<Object>, OnCompleteListener<Boolean> {
    // selects which kind of target this handler was created for
    public final int kind;
    /**
     * Set once by a constructor; its runtime type must match the case chosen by kind, or the casts
     * below throw ClassCastException.
     */
    public final Object target;

    @Override
    public void onChanged(Object o) {
        // An unmatched kind, such as 7 or 8, leaves the switch without doing anything.
        switch (kind) {
            case 1 :
                FragmentViewBindingDelegate binding = (FragmentViewBindingDelegate)target;
                LifecycleOwner owner = (LifecycleOwner)o;
                // Each delivered owner gets its own ViewBindingReleaser for the same delegate, so
                // that owner's lifecycle events reach the binding.
                owner.getLifecycle().addObserver(new ViewBindingReleaser(binding));
                break;
            case 2 :
                FileBrowserFragment fragment = (FileBrowserFragment)target;
                // The value is a Boolean: true makes the progress bar VISIBLE, false sets it GONE
                // so it takes no layout space.
                View view = fragment.getView();
                // Without a view there is no progress bar to show or hide.
                if (view != null) {
                    ((ProgressBar) view.findViewById(R.id.progressBar)).setVisibility(((Boolean)o).booleanValue() ? View.VISIBLE : View.GONE);
                }
                break;
            case 3 :
                MainActivity2 mainActivity2 = (MainActivity2)target;
                // The value must be non-null because the if below unboxes it; true disables ads,
                // false sets up banner, interstitial, native and app-open ads.
                Boolean purchased = (Boolean)o;
                NewAdMobAds  newAdMobAds = mainActivity2.getAdMobAds();
                newAdMobAds.adsDisabled = purchased;
                if (!purchased) {
                    mainActivity2.getAdMobAds().setUpBannerAds(R.id.bannerAdViewContainer);
                    NewAdMobAds ads = mainActivity2.getAdMobAds();
                    // The interstitial manager gets its unit id and a fresh listener before
                    // loadAd, so the request uses both.
                    InterstitialAdListener listener = new InterstitialAdListener();
                    InterstitialAdManager interstitialManager = ads.interstitialManager;
                    interstitialManager.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                    interstitialManager.adListener = listener;
                    interstitialManager.loadAd();
                    mainActivity2.getAdMobAds().nativeAds.load();
                    AppOpenManager adManager = PreferencesManager.getAppOpenManager();
                    adManager.adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
                    // Removing before adding keeps the activity registered once even when false is
                    // delivered again.
                    adManager.listeners.remove(mainActivity2);
                    adManager.listeners.add(mainActivity2);
                    PreferencesManager.getAppOpenManager().isEnabled = true;
                } else {
                    // Enabling app-open ads above and disabling them here ties the shared manager
                    // to the purchase flag.
                    PreferencesManager.getAppOpenManager().isEnabled = false;
                    mainActivity2.getAdMobAds().removeAds();
                }
                break;
            case 4 :
                FavouritesFragment.FavouritesAdapter favAdapter = (FavouritesFragment.FavouritesAdapter)target;
                List favourites = (List) o;
                // The value must be the favourites list; submitList gives it to the adapter as its
                // new contents.
                favAdapter.submitList(favourites);
                break;
            case 5 :
                HtmlFragment htmlFrag = (HtmlFragment) target;
                String url = (String) o;
                // The current page's scroll is saved before loadPage replaces it.
                htmlFrag.savePageScroll();
                // initialLoad is cleared before loadPage runs, so loadPage sees this as a later
                // load.
                htmlFrag.initialLoad = false;
                htmlFrag.loadPage(url);
                // Each loaded URL is appended to the history view model as a new back/forward
                // entry.
                htmlFrag.getHistoryViewModel().addToBackForwardItems(new NavigationEntry(url));
                break;
            case 6 :
                SettingsFragment settingsFrag = (SettingsFragment) target;
                Boolean status = (Boolean)o;
                Preference removeAdsPref = settingsFrag.findPreference("remove_ads");
                if (removeAdsPref != null) {
                    // Example: status true gives shouldShow false and hides the remove_ads
                    // preference; false shows it.
                    boolean shouldShow = !status;
                    removeAdsPref.setVisible(shouldShow);
                }
                break;
        }
    }

    @Override
    public void onComplete(final Task<Boolean> task) {
        // Casts target without checking kind, so only a handler built with the StartupActivity
        // constructor works here.
        StartupActivity startupActivity = (StartupActivity)target;
        if (task.isSuccessful()) {
            LogUtils.log(startupActivity, "Config params updated: " + task.getResult().booleanValue());
            // The startup activity must also be a MainActivity2, since remote config and the
            // billing field are read from it.
            MainActivity2 mainActivity = (MainActivity2)startupActivity;
            // An unset token reads as an empty string, so the factory never receives null.
            String purchaseTokenFromConsume = mainActivity.remoteConfig.getString("purchase_token_to_consume");
            Application application = mainActivity.getApplication();
            BillingViewModelFactory factory = new BillingViewModelFactory(
                    application,
                    "remove_ads",
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                    purchaseTokenFromConsume
            );
            ViewModelStore viewModelStore = mainActivity.getViewModelStore();
            // ViewModelProvider returns the BillingViewModel already held in the activity's store
            // if one exists, so the factory only builds it on first request.
            ViewModel delegate = new ViewModelProvider(viewModelStore, factory).get(BillingViewModel.class);
            mainActivity.navigationHelper = (BillingViewModel) delegate;
            // Both observers are bound to the activity's lifecycle, so they receive updates only
            // while it is active and are removed when it is destroyed.
            mainActivity.navigationHelper.skuDetailsLiveData.observe(mainActivity, new RecordCallback(mainActivity));
            BillingViewModel billingViewModel = mainActivity.navigationHelper;
            billingViewModel.purchasesLiveData.observe(mainActivity, new SwitchCallback(mainActivity));
            return;
        }
        // On failure no billing view model is created or observed.
        LogUtils.log(startupActivity,"Config params failed to update");
    }

    public CallbackHandler(FragmentViewBindingDelegate obj) {
        target = obj;
        kind = 1;
    }

        public CallbackHandler(FileBrowserFragment obj) {
        target = obj;
        kind = 2;
    }

        public CallbackHandler(MainActivity2 obj) {
        target = obj;
        kind = 3;
    }

        public CallbackHandler(FavouritesFragment.FavouritesAdapter obj) {
        target = obj;
        kind = 4;
    }

        public CallbackHandler(HtmlFragment obj) {
        target = obj;
        kind = 5;
    }

        public CallbackHandler(SettingsFragment obj) {
        target = obj;
        kind = 6;
    }

        /**
         * Kind 7 has no onChanged case, so values delivered to this handler are ignored.
         */
        public CallbackHandler(NativeAdManager obj) {
        target = obj;
        kind = 7;
    }

        /**
         * Kind 8 is meaningful only through onComplete; onChanged has no case for it.
         */
        public CallbackHandler(StartupActivity obj) {
        target = obj;
        kind = 8;
    }
}
