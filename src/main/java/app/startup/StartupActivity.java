/*
 * Does app start-up work on a fresh create. It registers a low-importance notification channel,
 * acts on a push message type carried in the launch intent, and shows the privacy policy dialog
 * until an accepted version has been stored. It then loads remote config defaults from an XML
 * resource and starts a fetch and activate, whose result goes to CallbackHandler. An in-app update
 * check runs on every create, and UpdateAvailableListener starts an immediate update when one is
 * available. Subclasses supply the rest of the activity.
 */
package app.startup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.privacy_policy.PrivacyPolicyDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import core.FeedbackLauncher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.transport.CallbackHandler;

public abstract class StartupActivity extends AppCompatActivity implements PrivacyPolicyDialog.UserActionListener {

    public static final int NONE = 0;

    /**
     * Obtained in the constructor so it is ready before onCreate; used only on a fresh create, for
     * settings, defaults and the fetch.
     */
    public final FirebaseRemoteConfig remoteConfig;

    public StartupActivity() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first create but not when the activity is re-created from saved state, so the
        // channel, intent handling, dialog and config fetch are skipped after, for example, a
        // rotation.
        if (savedInstanceState == null) {
            // Notification channels exist only from API 26, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("messageType")) {
                    // An update_app message launches FeedbackLauncher. An app_promotion message
                    // opens its appUrl extra in whatever app handles the link; a missing url, or
                    // no app able to handle it, does nothing.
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
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as 0, so the dialog shows until the accept click in
            // DialogClickListener has stored a positive version code.
            if (preferences.getInt("prvcyplcyccptdppvrsn", 0) <= 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // An earlier dialog under the same tag is removed in the same transaction, so a
                // second copy is not added on top of it.
                Fragment privacyPolicyDialog = fragmentManager.findFragmentByTag("dialog_privacy_policy");
                if (privacyPolicyDialog != null) {
                    transaction.remove(privacyPolicyDialog);
                }
                transaction.addToBackStack(null);
                Bundle arguments = new Bundle();
                arguments.putBoolean("shwccptdclnbtns", true);
                PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
                dialog.setArguments(arguments);
                dialog.show(transaction, "dialog_privacy_policy");
            }
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600).build();
            this.remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            // Filled as entries are parsed, so the entries read before a parse error are kept. The
            // map stays empty if resources are missing or the first entry fails.
            HashMap<String, Object> hashMap = new HashMap<>();
            try {
                Resources res = getResources();
                if (res == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlResourceParser xmlResourceParser = res.getXml(R.xml.remote_config_defaults);
                    int eventType = xmlResourceParser.getEventType();
                    String tag = null;
                    String entryKey = null;
                    String entryValue = null;
                    // tag holds the open tag's name and is cleared at every end tag, so text
                    // between tags is never taken.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tag = xmlResourceParser.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Only the end of an entry commits a pair: an entry with key a and
                            // value b stores a to b. An entry missing either half is logged and
                            // skipped. Both halves are then reset, so one entry's key can't pair
                            // with the next entry's value.
                            if (xmlResourceParser.getName().equals("entry")) {
                                if (entryKey == null || entryValue == null) {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                } else {
                                    hashMap.put(entryKey, entryValue);
                                }
                                entryKey = null;
                                entryValue = null;
                            }
                            tag = null;
                        } else if (eventType == XmlPullParser.TEXT && tag != null) {
                            if (tag.equals("key")) {
                                entryKey = xmlResourceParser.getText();
                            } else if (tag.equals("value")) {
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
            // Defaults are submitted before the fetch starts, and are set even when the map is
            // empty.
            this.remoteConfig.setDefaultsAsync(hashMap);
            Task<Boolean> activateTask = this.remoteConfig.fetchAndActivate();
            CallbackHandler callbackHandler = new CallbackHandler(this);
            // callbackHandler is notified on the main thread once the fetch and activation complete,
            // while this activity is started.
            activateTask.addOnCompleteListener(this, callbackHandler);
        }
        // Sits outside the fresh-create check. The same manager that produced the info is handed
        // to the listener, which uses it to start the update flow.
        AppUpdateManager update = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> info = update.getAppUpdateInfo();
        // Runs each time the activity is created.
        info.addOnSuccessListener(new UpdateAvailableListener(update, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Called only for its side effect of initialising analytics; the returned instance is not
        // kept.
        FirebaseAnalytics.getInstance(this);
    }
}
