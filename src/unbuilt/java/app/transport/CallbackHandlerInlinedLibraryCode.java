/*
 * setVisible copies shouldShow into removeAdsPref.S and, when the value changes and a listener is
 * attached, queues one adapter refresh. getString looks for the purchase token to consume,
 * checking the primary preferences before the secondary ones. If the token is found in the primary
 * store, transfer runs with the primary editor. If neither store has it, the method falls back to
 * an empty string.
 */
package app.transport;

import preferencelist.PreferenceListAdapter;
import storage.PreferenceStore;

/**
 * The androidx.preference and Firebase Remote Config internals that the decompiler inlined into
 * CallbackHandler, moved aside out of the build. In their place the SettingsFragment kind calls
 * Preference.setVisible(shouldShow), and onComplete reads the token with the public
 * FirebaseRemoteConfig.getString("purchase_token_to_consume"). Preference is androidx.preference's.
 */
abstract class CallbackHandlerInlinedLibraryCode {

    // In the SettingsFragment kind of onChanged.
    void setVisible(Preference removeAdsPref, boolean shouldShow) {
                    // Setting the same value again does nothing, so repeated calls post no extra
                    // refresh.
                    if (removeAdsPref.S != shouldShow) {
                        removeAdsPref.S = shouldShow;
                        Preference.c_2 listener = removeAdsPref.c0;
                        if (listener != null) {
                            // The listener is cast to the list adapter, so a listener of any other
                            // type throws ClassCastException here.
                            final PreferenceListAdapter adapter = (PreferenceListAdapter) listener;
                            // Removing any pending run before posting leaves at most one queued
                            // update.
                            adapter.handler.removeCallbacks(adapter.updateRunnable);
                            adapter.handler.post(adapter.updateRunnable);
                        }
                    }
    }

    // In onComplete, before the billing view model factory is built.
    void getString(MainActivity2 mainActivity) {
            // Every token read below goes through this one purchase store taken from the
            // activity's preferences.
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
    }
}
