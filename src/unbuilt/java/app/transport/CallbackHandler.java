package app.transport;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.n0_2;
import androidx.preference.Preference;

import ads.InterstitialAdManager;
import ads.NativeAdManager;
import appopen.PreferencesManager;
import app.billing.repo.BillingViewModel;
import billing.BillingViewModelFactory;
import explorer.ui.FileBrowserFragment;
import app.core2.RecordCallback;
import app.core2.SwitchCallback;
import events.UrlEvent;
import eventstore.SQLiteEventStore;
import interstitial.InterstitialListener;
import lifecycle.ChangeObserver;
import lifecycle.LifecycleOwner;
import lifecycle.ViewModel;
import lifecycle.ViewModelStore;
import logging.LogUtils;
import preferencelist.PreferenceListAdapter;
import priority.Priority;
import app.startup.StartupActivity;
import storage.PreferenceStore;
import synchronization.CriticalSection;
import tasks.CompletionListener;
import tasks.Task;
import transport.TransportContext;
import transport.TransportContextBuilder;
import util.PriorityMapping;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate$1$onCreate$1$1;
import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.htmlreader.fragments.FavouritesFragment;
import in.sytatra.htmlreader.fragments.HtmlFragment;
import in.sytatra.htmlreader.fragments.SettingsFragment;
import in.vineetsirohi.htmlreader.R;

import incom.vasudev.firebase.new_ads.NewAdMobAds;
import incom.vasudev.firebase.new_ads.app_open.AppOpenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One handler serves several targets. The constructor sets kind, and onResult switches on it to
 * cast target.
 */
public final class CallbackHandler implements CriticalSection, ChangeObserver, CompletionListener {
    // selects which kind of target this handler was created for
    public final int kind;
    public final Object target;

    @Override
    public Object loadPendingEvents() {

            // Kind 0 only. Target must be an ExecutionContext whose dbHelper is a
            // SQLiteEventStore, or the casts throw.
            ExecutionContext context = (ExecutionContext) target;
            SQLiteDatabase db = ((SQLiteEventStore)context.dbHelper).getDatabase();
            // If the query throws, endTransaction in finally runs without
            // setTransactionSuccessful, so the transaction rolls back and the exception
            // propagates.
            db.beginTransaction();
            List<TransportContext> arrayList;
            try {
                // The join with DISTINCT yields each context that has at least one event, once,
                // however many events it has.
                try (Cursor query = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
                    arrayList = new ArrayList<>();
                    while (query.moveToNext()) {
                        TransportContext.Builder builder = TransportContext.builder();
                        builder.setBackendName(query.getString(1));
                        // Column 2 holds the priority as an integer, mapped back to a Priority.
                        Priority priorityForValue = PriorityMapping.fromValue(query.getInt(2));
                        TransportContextBuilder foo = (TransportContextBuilder) builder;
                        foo.priority = priorityForValue;
                        String value = query.getString(3);
                        // Extras are stored as Base64 text (flag 0 is Base64.DEFAULT). A NULL
                        // column leaves extras null. Malformed text makes decode throw
                        // IllegalArgumentException.
                        foo.extras = (value == null ? null : android.util.Base64.decode(value, 0));
                        arrayList.add(foo.build());
                    }
                }
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
            // Scheduling runs after the transaction has ended, so dispatcher calls never run
            // inside it. An empty result schedules nothing.
            for (TransportContext transportContext : arrayList) {
                context.dispatcher.scheduleEvent(transportContext, 1);
            }

            return null;
    }

    @Override
    public void onResult(Object o) {
        switch (kind) {
            case 1 :
                FragmentViewBindingDelegate binding = (FragmentViewBindingDelegate)target;
                LifecycleOwner owner = (LifecycleOwner)o;
                // The result must be a LifecycleOwner. The observer is tied to this binding
                // delegate.
                owner.getLifecycle().addObserver((new FragmentViewBindingDelegate$1$onCreate$1$1(binding)));
                break;
            case 2 :
                FileBrowserFragment nph = (FileBrowserFragment)target;
                View view = nph.rootView;
                ((ProgressBar)(view == null ? null : view.findViewById(R.id.progressBar))).setVisibility(((Boolean)o).booleanValue() ? 0 : 8);
                break;
            case 3 :
                MainActivity2 mainActivity2 = (MainActivity2)target;
                Boolean purchased = (Boolean)o;
                NewAdMobAds  newAdMobAds = mainActivity2.getAds();
                // The result is the purchase flag. Unboxing a null Boolean in the next check
                // throws.
                newAdMobAds.adsDisabled = purchased;
                if (!purchased) {
                    mainActivity2.getAds().setUpBannerAds(R.id.bannerAdViewContainer);
                    NewAdMobAds ads = mainActivity2.getAds();
                    InterstitialListener listener = new InterstitialListener();
                    InterstitialAdManager interstitialManager = ads.interstitialManager;
                    interstitialManager.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                    interstitialManager.listener = listener;
                    interstitialManager.load();
                    mainActivity2.getAds().nativeAds.load();
                    AppOpenManager adManager = PreferencesManager.getAppOpenManager();
                    adManager.adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
                    // Removing before adding leaves the activity in the list only once, even if
                    // this callback fires repeatedly.
                    adManager.activities.remove(mainActivity2);
                    adManager.activities.add(mainActivity2);
                    PreferencesManager.getAppOpenManager().enabled = true;
                } else {
                    // After a purchase, app-open ads are switched off and the other ads are
                    // removed.
                    PreferencesManager.getAppOpenManager().enabled = false;
                    mainActivity2.getAds().removeAds();
                }
                break;
            case 4 :
                FavouritesFragment.FavouritesAdapter favAdapter = (FavouritesFragment.FavouritesAdapter)target;
                List favourites = (List) o;
                favAdapter.submitList(favourites);
                break;
            case 5 :
                HtmlFragment htmlFrag = (HtmlFragment) target;
                String url = (String) o;
                // The current page's scroll is saved before loadUrl2 replaces it.
                htmlFrag.savePageScroll();
                htmlFrag.initialLoad = false;
                htmlFrag.loadUrl2(url);
                htmlFrag.getViewModel().onEvent(new UrlEvent(url));
                break;
            default :
                SettingsFragment settingsFrag = (SettingsFragment) target;
                Boolean status = (Boolean)o;
                Preference removeAdsPref = settingsFrag.u0.g.E("remove_ads");
                // If the preference is absent from the screen, nothing is updated.
                if (removeAdsPref != null) {
                    // The remove-ads entry is shown only while nothing is purchased. The adapter
                    // is notified only when the value actually changes.
                    boolean shouldShow = !status;
                    if (removeAdsPref.S != shouldShow) {
                        removeAdsPref.S = shouldShow;
                        Preference.c_2 listener = removeAdsPref.c0;
                        if (listener != null) {
                            final PreferenceListAdapter adapter = (PreferenceListAdapter) listener;
                            // Removing any pending run before posting leaves at most one queued
                            // update.
                            adapter.handler.removeCallbacks(adapter.updateRunnable);
                            adapter.handler.post(adapter.updateRunnable);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onConfigFetched(final Task task) {
        StartupActivity startupActivity = (StartupActivity)target;
        // On failure, only a log line is written.
        if (task.isSuccessful()) {
            LogUtils.log(startupActivity, "Config params updated: " + ((Boolean) task.getResult()).booleanValue());
            // The target must be both a StartupActivity and a MainActivity2.
            MainActivity2 mainActivity = (MainActivity2)startupActivity;
            PreferenceStore knowledgeStore = mainActivity.appPreferences.purchaseStore;
            // The primary prefs are checked first. A token found there is passed to transfer with
            // the primary editor. Otherwise the secondary prefs are read.
            String purchaseTokenFromConsume = PreferenceStore.getString(knowledgeStore.primaryPrefs, "purchase_token_to_consume");
            if (purchaseTokenFromConsume != null) {
                knowledgeStore.transfer("purchase_token_to_consume", PreferenceStore.editor(knowledgeStore.primaryPrefs));
            } else {
                purchaseTokenFromConsume = PreferenceStore.getString(knowledgeStore.secondaryPrefs, "purchase_token_to_consume");
                if (purchaseTokenFromConsume == null) {
                    PreferenceStore.logMissing("purchase_token_to_consume", "String");
                    // If neither store has a token, the miss is logged and an empty string is
                    // used, so the factory never receives null.
                    purchaseTokenFromConsume = "";
                }
            }
            Application application = mainActivity.getApplication();
            BillingViewModelFactory factory = new BillingViewModelFactory(
                    application,
                    "remove_ads",
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                    purchaseTokenFromConsume
            );
            ViewModelStore viewModelStore = mainActivity.getViewModelStore();
            ViewModel delegate = new n0_2(viewModelStore, factory).p(BillingViewModel.class);
            mainActivity.billingViewModel = (BillingViewModel) delegate;
            // Both observers use mainActivity as the lifecycle owner, so they follow its
            // lifecycle.
            mainActivity.billingViewModel.skuDetailsLiveData.observe(mainActivity, new SwitchCallback(mainActivity));
            BillingViewModel billingViewModel = mainActivity.billingViewModel;
            billingViewModel.purchasesLiveData.observe(mainActivity, new RecordCallback(mainActivity));
            return;
        }
        LogUtils.log(startupActivity,"Config params failed to update");
    }

    public CallbackHandler(ExecutionContext obj) {
        target = obj;
        kind = 0;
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

        public CallbackHandler(NativeAdManager obj) {
        target = obj;
        kind = 7;
    }

        public CallbackHandler(StartupActivity obj) {
        target = obj;
        kind = 8;
    }
}
