package in.sytatra.htmlreader.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import in.vineetsirohi.htmlreader.R;

/**
 * The Settings screen: its remove_ads entry shows while nothing is purchased.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
