/*
 * Sets up the startup activity's remote config, fills in its defaults, fetches and activates it,
 * and checks for an in-app update. remoteConfigComponent must run first, because
 * remoteConfigSettings and remoteConfigDefaultsFetchAndActivate both read this.remoteConfig. The
 * fetch chain reports to a CallbackHandler, and its listener is tied to the activity through a
 * lifecycle fragment kept under a fixed tag. appUpdateInfo builds a shared update component only
 * while the static field is empty, then registers an UpdateAvailableListener on the result.
 */
package app.startup;

import a8.c_2;
import a8.h_2;
import a8.i_2;
import a8.l_2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.preference.PreferenceManager;

import b8.f_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.decor.p_2;

import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.privacy_policy.PrivacyPolicyDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import launcher.FeedbackLauncher;

import m5.k_2;
import m5.q_2;
import m5.x_2;
import m5.y_2;
import m5.z_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import s4.e_2;

import app.transport.CallbackHandler;

import v3.n_2;
import v3.o_2;

import y0.a_2;
import y0.r0_2;
import y0.s_2;

import y6.j_2;

/**
 * The Firebase, Play Services tasks and Play Core internals that the decompiler inlined into
 * StartupActivity, moved aside out of the build: StartupActivity calls the libraries' public API
 * (remote config stand-in, gms Tasks, app-update) in their place.
 */
abstract class StartupActivityInlinedLibraryCode extends p_2 {

    void remoteConfigComponent() {
        com.google.firebase.a_2 firebaseApp = com.google.firebase.a_2.b();
        firebaseApp.a();
        l_2 component = (l_2) firebaseApp.d.a(l_2.class);
        // remoteConfig is set only here and is read by both methods below, so this must run before
        // them.
        this.remoteConfig = component.c();
    }

    void remoteConfigSettings() {
            h_2 settingsBuilder = new h_2();
            settingsBuilder.a = 3600;
            // The builder is passed whole to i_2, so its field must be set before this line.
            i_2 remoteConfigSettings = new i_2(settingsBuilder, null);
            c_2 settingsConfig = this.remoteConfig;
            b.c_2.f(settingsConfig.c, new a8.a_2(settingsConfig, remoteConfigSettings));
    }

    void remoteConfigDefaultsFetchAndActivate(c_2 defaultsConfig, HashMap hashMap) {
            // A JSONException in this block ends only the defaults step. It is logged, and the
            // fetch below still runs.
            try {
                Date date = f_2.f;
                new JSONObject();
                Date fetchTime = f_2.f;
                JSONArray realValueObfuscationMap = new JSONArray();
                JSONObject namespaceToMap = new JSONObject();
                JSONObject thatMap = new JSONObject(hashMap);
                // The parsed defaults go in with f_2.f as fetch time and with an empty array and
                // an empty object for the other two arguments.
                f_2 defaultsContainer = new f_2(thatMap, fetchTime, realValueObfuscationMap, namespaceToMap);
                m5.h_2 putTask = defaultsConfig.f.c(defaultsContainer);
                ((y_2) putTask).j(k_2.a, o_2.x);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                b.c_2.h(null);
            }
            c_2 fetchConfig = this.remoteConfig;
            com.google.firebase.remoteconfig.internal.a_2 fetchHandler = fetchConfig.g;
            // The stored interval is used when present, else the a_2.i default.
            long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.a_2.i);
            // The fetch starts from fetchHandler.e.b() and continues on fetchHandler.c, using the
            // interval read above.
            m5.h_2 fetchTask = fetchHandler.e.b().e(fetchHandler.c, new n_2(fetchHandler, minimumFetchInterval));
            Executor executor = k_2.a;
            // Fetch, then the v3.p_2 step, then activation; callbackHandler is notified on
            // executor once the whole chain completes.
            m5.h_2 activateTask = ((y_2) fetchTask).j(executor, v3.p_2.x).j(fetchConfig.c, new v3.i_2(fetchConfig));
            CallbackHandler callbackHandler = new CallbackHandler(this);
            y_2 activateTaskImpl = (y_2) activateTask;
            int i = z_2.a;
            q_2 completeListener = new q_2(executor, callbackHandler);
            // The listener is added before the lifecycle lookup, so it stays registered even if
            // that lookup throws below.
            activateTaskImpl.b.b(completeListener);
            // attach the completion listener to this activity's lifecycle
            Preconditions.checkNotNull(this, "Activity must not be null");
            // One lifecycle fragment per activity, cached weakly so the map never keeps a finished
            // activity alive.
            WeakHashMap fragmentsByActivity = e_2.w0;
            WeakReference reference = (WeakReference) fragmentsByActivity.get(this);
            e_2 lifecycleFragment;
            // A cached reference counts only while its fragment is still reachable; a cleared one
            // forces a fresh lookup by tag.
            if (reference == null || (lifecycleFragment = (e_2) reference.get()) == null) {
                try {
                    lifecycleFragment = (e_2) l().K("SupportLifecycleFragmentImpl");
                } catch (ClassCastException e) {
                    // Another fragment already holding this tag with a different type is treated
                    // as a hard error.
                    throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                            e);
                }
                if (lifecycleFragment == null || lifecycleFragment.I) {
                    lifecycleFragment = new e_2();
                    r0_2 fragmentManager = l();
                    a_2 fragmentTransaction = new a_2(fragmentManager);
                    fragmentTransaction.h(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                    fragmentTransaction.f(true);
                }
                // The cache is updated whether the fragment was found by tag or newly made.
                fragmentsByActivity.put(this, new WeakReference<>(lifecycleFragment));
            }
            // An existing callback stored under TaskOnStopCallback is reused; otherwise a new x_2
            // is built on the fragment.
            x_2 stopCallback = (x_2) lifecycleFragment.D0("TaskOnStopCallback", x_2.class);
            if (stopCallback == null) {
                stopCallback = new x_2(lifecycleFragment);
            }
            // Adding under the list's own lock keeps concurrent additions from interleaving.
            synchronized (stopCallback.a) {
                // Stored through a WeakReference, so this list does not keep the listener alive.
                stopCallback.a.add(new WeakReference(completeListener));
            }
            // n() is called only after the listener has been added to both the task and the stop
            // callback.
            activateTaskImpl.n();
    }

    void appUpdateInfo() {
        m8.l_2 updateComponent;
        // The class lock makes concurrent first calls build one shared component. The application
        // context is preferred so the static field does not hold this activity; this is used only
        // when it is null.
        synchronized (q6.n_2.class) {
            if (q6.n_2.a == null) {
                Context applicationContext = getApplicationContext();
                Context context = applicationContext == null ? this : applicationContext;
                q6.d_2 updateModule = new q6.d_2(context);
                h.a_2.g(updateModule, q6.d_2.class);
                q6.n_2.a = new m8.l_2(updateModule);
            }
            // The component is read inside the lock, so a caller that arrives second gets the one
            // built by the first.
            updateComponent = q6.n_2.a;
        }
        q6.b_2 update = (q6.b_2) ((v6.y_2) updateComponent.C).c();
        j_2 info = update.a();
        // Runs on y6.d_2.a each time the activity is created.
        info.b(y6.d_2.a, new UpdateAvailableListener(update, this));
    }
}
