/*
 * Robolectric tests of the settings screen's two preferences, flash mode and top frequency. They
 * also check how the main activity's strobe fragment reads them back: flash mode picks the flasher
 * class, and the top frequency sets the seek bar's maximum. Choices are made by clicking radio
 * buttons and verified through the default shared preferences, which all activities in a test
 * share.
 */
package com.evralia.strobe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.flash.StrobeV23Controller;
import app.flash.StrobeV9Controller;
import app.strobe.callbacks.FlashModeListener;
import app.strobe.callbacks.FrequencyListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Keys under which the two choices are stored in the default preferences.
     */
    private static final String MODE = "flash_mode";
    private static final String TOP = "max_frequency";

    @Before
    public void resetConsent() {
        consent.ConsentComponent.instance = null;
        V1.AdConsentManager.instance = null;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static SettingsActivity settings(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Idles so that fragments attached during setup exist before views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RadioButton option(SettingsActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void choose(SettingsActivity activity, int id) {
        option(activity, id).performClick();
    }

    private static PreferenceFragmentCompat fragment(SettingsActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static StrobeFragment strobe(MainActivity activity) {
        return (StrobeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.strobeFragmentContainerView);
    }

    private static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void settingsOpensFromMenuAndShowsBothPreferences() {
        MainActivity main = main().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The intent started by the menu click builds the settings activity, so the real
        // navigation path is followed.
        SettingsActivity activity = settings(shadowOf(main).getNextStartedActivity());
        PreferenceFragmentCompat fragment = fragment(activity);
        assertTrue(fragment.findPreference(MODE) instanceof FlashModePreference);
        assertTrue(fragment.findPreference(TOP) instanceof FrequencyPreference);
        assertTrue(activity.findViewById(R.id.flash_mode_group).isShown());
        assertTrue(activity.findViewById(R.id.frequency_group).isShown());
    }

    @Test
    public void flashModeDefaultsToViewAndChoiceSelectsController() {
        SettingsActivity activity = settings(null);
        RadioButton view = option(activity, R.id.view_flash_mode_option);
        assertTrue(view.isChecked());
        assertTrue(view.getText().toString().endsWith("(recommended)"));
        choose(activity, R.id.flash_flash_mode_option);
        // Choosing flash stores 1, and a new main activity then uses StrobeV9Controller.
        assertEquals(1, prefs().getInt(MODE, -1));
        assertTrue(strobe(main().get()).flasher instanceof StrobeV9Controller);

        // A new settings screen shows the stored 1 as checked. Choosing view stores 0, which
        // brings back StrobeV23Controller.
        activity = settings(null);
        assertTrue(option(activity, R.id.flash_flash_mode_option).isChecked());
        choose(activity, R.id.view_flash_mode_option);
        assertEquals(0, prefs().getInt(MODE, -1));
        assertTrue(strobe(main().get()).flasher instanceof StrobeV23Controller);
    }

    @Test
    public void topFrequencyDefaultsTo25AndChoiceSetsBarTopOnReturn() {
        ActivityController<MainActivity> main = main();
        // The default top of 25 gives a bar max of 27, and choosing 10 later gives 12, so the max
        // is the top frequency plus 2.
        assertEquals(27, strobe(main.get()).frequencySeekBar.getMax());
        // Main is paused and stopped first so that restart and resume pick up the new top on
        // return.
        main.pause().stop();
        SettingsActivity activity = settings(null);
        assertTrue(option(activity, R.id.frequency_option_25).isChecked());
        choose(activity, R.id.frequency_option_10);
        assertEquals(10, prefs().getInt(TOP, -1));
        main.restart().resume();
        assertEquals(12, strobe(main.get()).frequencySeekBar.getMax());
    }

    @Test
    public void storedFrequencyChecksItsOptionOrNone() {
        // A stored value with a matching option checks that option. 30 has none, so the group
        // reports no checked id (-1).
        prefs().edit().putInt(TOP, 50).commit();
        assertTrue(option(settings(null), R.id.frequency_option_50).isChecked());
        prefs().edit().putInt(TOP, 30).commit();
        RadioGroup group = settings(null).findViewById(R.id.frequency_group);
        assertEquals(-1, group.getCheckedRadioButtonId());
    }

    @Test
    public void unknownOptionIdKeepsAndStoresCurrentValue() {
        PreferenceFragmentCompat fragment = fragment(settings(null));
        // NO_ID matches no option, so each listener stores the current value, here the defaults 0
        // and 25.
        new FlashModeListener(fragment.findPreference(MODE)).onCheckedChanged(null, View.NO_ID);
        new FrequencyListener(fragment.findPreference(TOP)).onCheckedChanged(null, View.NO_ID);
        assertEquals(0, prefs().getInt(MODE, -1));
        assertEquals(25, prefs().getInt(TOP, -1));
    }

    /**
     * Attaches a new settings fragment whose root-key argument picks the screen. commitNow builds
     * it before the screen is returned.
     */
    private static PreferenceScreen root(String key) {
        SettingsActivity.SettingsFragment fragment = new SettingsActivity.SettingsFragment();
        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, key);
        fragment.setArguments(args);
        settings(null).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        return fragment.getPreferenceScreen();
    }

    @Test
    public void rootKeySelectsScreenOrThrows() {
        // No key and the "settings" key both give the root screen with its two preferences.
        for (String key : new String[]{null, "settings"}) {
            PreferenceScreen screen = root(key);
            assertEquals("settings", screen.getKey());
            assertEquals(2, screen.getPreferenceCount());
        }
        // A key naming a single preference rather than a screen is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> root(MODE));
    }
}
