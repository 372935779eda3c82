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
 * Setup in onCreate runs only on a fresh launch, while the update check at the end runs on every
 * creation, recreations included.
 */
public abstract class StartupActivity extends p_2 implements PrivacyPolicyDialog.UserActionListener {

    public static final int NONE = 0;

    public final c_2 remoteConfig;

    /**
     * Fetched once per instance, so every remote-config step in onCreate works on this same
     * object.
     */
    public StartupActivity() {
        com.google.firebase.a_2 firebaseApp = com.google.firebase.a_2.b();
        firebaseApp.a();
        l_2 component = (l_2) firebaseApp.d.a(l_2.class);
        this.remoteConfig = component.c();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when restoring state, so the channel, message handling, the privacy dialog and
        // config loading do not repeat on recreation.
        if (savedInstanceState == null) {
            // NotificationChannel exists only from API 26; older devices get no channel.
            // Re-creating an existing channel id is harmless.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Only "update_app" and "app_promotion" are acted on; a missing appUrl does nothing,
            // and a link no app can open is ignored.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("messageType")) {
                    if (Objects.equals(getIntent().getExtras().getString("messageType"), "update_app")) {
                        FeedbackLauncher.launch(this);
                    } else {
                        if (Objects.equals(getIntent().getExtras().getString("messageType"), "app_promotion")) {
                            Bundle extras = getIntent().getExtras();
                            if (extras != null) {
                                String url = extras.getString("appUrl");
                                if (url != null) {
                                    try {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // no app can open the link
                                    }
                                }
                            }
                        }
                    }
                }
            }
            PrivacyPolicyDialog.Companion companion = PrivacyPolicyDialog.INSTANCE;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A stored value of 0 or less means not accepted. The accept handler may store 0 when
            // the version code can't be read, so the dialog then shows again.
            if (preferences.getInt("prvcyplcyccptdppvrsn", 0) <= 0) {
                r0_2 activity = l();
                a_2 transaction = new a_2(activity);
                // Any dialog already under this tag is removed in the same transaction, so only
                // one copy is shown.
                s_2 privacyPolicyDialog = activity.K("dialog_privacy_policy");
                if (privacyPolicyDialog != null) {
                    transaction.n(privacyPolicyDialog);
                }
                transaction.c(null);
                Bundle arguments = new Bundle();
                arguments.putBoolean("shwccptdclnbtns", true);
                PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
                dialog.x0(arguments);
                dialog.H0(transaction, "dialog_privacy_policy");
            }
            h_2 settingsBuilder = new h_2();
            settingsBuilder.a = 3600;
            i_2 remoteConfigSettings = new i_2(settingsBuilder, null);
            c_2 settingsConfig = this.remoteConfig;
            b.c_2.f(settingsConfig.c, new a8.a_2(settingsConfig, remoteConfigSettings));
            c_2 defaultsConfig = this.remoteConfig;
            Context context = defaultsConfig.a;
            HashMap hashMap = new HashMap();
            try {
                Resources res = context.getResources();
                if (res == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlResourceParser xmlResourceParser = res.getXml(R.xml.remote_config_defaults);
                    int eventType = xmlResourceParser.getEventType();
                    String key = null;
                    String entryKey = null;
                    String entryValue = null;
                    // The event codes are XmlPullParser END_DOCUMENT (1), START_TAG (2), END_TAG
                    // (3) and TEXT (4). The variable key holds the open tag's name and is cleared
                    // at every end tag, so text between tags is never taken.
                    while (eventType != 1) {
                        if (eventType == 2) {
                            key = xmlResourceParser.getName();
                        } else if (eventType == 3) {
                            if (xmlResourceParser.getName().equals("entry")) {
                                // A pair is kept only when both key and value were seen; both are
                                // reset after each entry so its parts never carry into the next. A
                                // repeated key overwrites the earlier value.
                                if (entryKey == null || entryValue == null) {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                } else {
                                    hashMap.put(entryKey, entryValue);
                                }
                                entryKey = null;
                                entryValue = null;
                            }
                            key = null;
                        } else if (eventType == 4 && key != null) {
                            if (key.equals("key")) {
                                entryKey = xmlResourceParser.getText();
                            } else if (key.equals("value")) {
                                entryValue = xmlResourceParser.getText();
                            } else {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            }
                        }
                        eventType = xmlResourceParser.next();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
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
            m5.h_2 fetchTask = fetchHandler.e.b().e(fetchHandler.c, new n_2(fetchHandler, minimumFetchInterval));
            Executor executor = k_2.a;
            // Fetch, then the v3.p_2 step, then activation; callbackHandler is notified on
            // executor once the whole chain completes.
            m5.h_2 activateTask = ((y_2) fetchTask).j(executor, v3.p_2.x).j(fetchConfig.c, new v3.i_2(fetchConfig));
            CallbackHandler callbackHandler = new CallbackHandler(this);
            y_2 activateTaskImpl = (y_2) activateTask;
            int i = z_2.a;
            q_2 completeListener = new q_2(executor, callbackHandler);
            activateTaskImpl.b.b(completeListener);
            // attach the completion listener to this activity's lifecycle
            Preconditions.checkNotNull(this, "Activity must not be null");
            // One lifecycle fragment per activity, cached weakly so the map never keeps a finished
            // activity alive.
            WeakHashMap fragmentsByActivity = e_2.w0;
            WeakReference reference = (WeakReference) fragmentsByActivity.get(this);
            e_2 lifecycleFragment;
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
                fragmentsByActivity.put(this, new WeakReference<>(lifecycleFragment));
            }
            x_2 stopCallback = (x_2) lifecycleFragment.D0("TaskOnStopCallback", x_2.class);
            if (stopCallback == null) {
                stopCallback = new x_2(lifecycleFragment);
            }
            synchronized (stopCallback.a) {
                // Stored through a WeakReference, so this list does not keep the listener alive.
                stopCallback.a.add(new WeakReference(completeListener));
            }
            activateTaskImpl.n();
        }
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
            updateComponent = q6.n_2.a;
        }
        q6.b_2 update = (q6.b_2) ((v6.y_2) updateComponent.C).c();
        j_2 info = update.a();
        // Runs on y6.d_2.a each time the activity is created.
        info.b(y6.d_2.a, new UpdateAvailableListener(update, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(this);
    }
}
