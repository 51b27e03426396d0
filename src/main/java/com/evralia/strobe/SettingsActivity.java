/*
 * Settings screen that sets its layout. The nested SettingsFragment inflates the preferences XML
 * and shows either the root screen or a nested screen picked by rootKey.
 */
package com.evralia.strobe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
            final PreferenceManager preferenceManager = getPreferenceManager();
            // The preference manager exists only after the fragment's own creation, so null here
            // means the call came too early.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            // The XML is inflated with no parent screen, so each call builds a fresh tree.
            final PreferenceScreen preferenceScreen = preferenceManager.inflateFromResource(requireContext(), R.xml.preferences, null);
            // A null rootKey shows the whole tree. Otherwise the key must name a nested
            // PreferenceScreen, and an unknown key or the key of a plain preference throws.
            if (rootKey == null) {
                setPreferenceScreen(preferenceScreen);
            } else {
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
