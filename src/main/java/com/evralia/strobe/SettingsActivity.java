package com.evralia.strobe;

import prefs.PreferenceFragmentBase;
import prefs.PreferenceLoader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    /**
     * Builds settings from R.xml.preferences. The whole tree is used when rootKey is null;
     * otherwise the nested screen with that key is used.
     */
    public static class SettingsFragment extends PreferenceFragmentBase {
        @Override
        public void onCreatePreferences(final String rootKey) {
            final PreferenceLoader preferenceManager = this.preferenceManager;
            // Inflation needs the preference manager, so this must run after the base fragment's
            // onCreate.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            final PreferenceScreen preferenceScreen = preferenceManager.inflateFromResource(requireContext(), R.xml.preferences, null);
            if (rootKey == null) {
                setPreferenceScreen(preferenceScreen);
            } else {
                // rootKey must name a PreferenceScreen in the XML. Another preference type, or no
                // match (null), throws.
                final Preference p = preferenceScreen.findPreference(rootKey);
                if (p instanceof PreferenceScreen) {
                    setPreferenceScreen((PreferenceScreen)p);
                } else {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }
        }
    }
}
