/*
 * Builds the Settings screen from the preferences XML and listens to the activity's HtmlViewModel
 * source data while the view lives. A tap on remove_ads becomes a purchase request.
 */
package in.sytatra.htmlreader.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.transport.CallbackHandler;

import htmlreader.source.HtmlViewModel;

import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

/**
 * The Settings screen: its remove_ads entry shows while nothing is purchased, and a tap on it
 * starts the purchase of the remove-ads SKU that MainActivity2 keeps.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProvider on the activity returns the same HtmlViewModel instance that the
        // activity's other fragments use.
        new ViewModelProvider(requireActivity()).get(HtmlViewModel.class).sourceLiveData.observe(getViewLifecycleOwner(), new CallbackHandler(this));
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The cast ties this screen to MainActivity2; hosted by any other activity, a tap throws
        // ClassCastException.
        MainActivity2 activity = (MainActivity2) requireActivity();
        // The purchase starts only while both helpers exist; otherwise the tap gets the default
        // preference handling.
        if ("remove_ads".equals(preference.getKey()) && activity.navigationHelper != null && activity.ratingHelper != null) {
            activity.navigationHelper.makePurchase(activity, activity.ratingHelper);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }
}
