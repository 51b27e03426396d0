/*
 * Robolectric tests of the main activity's options menu and of the rating prompt raised on back
 * press. The prompt helper forces the stored launch count so that the next back press opens the
 * dialog. Tests then read the shared "apprater" preferences and the started intents to see what
 * the buttons and check box did.
 */
package com.evralia.strobe;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void resetConsent() {
        // Consent singletons are cleared so each launch starts from a fresh consent state.
        consent.ConsentComponent.instance = null;
        V1.AdConsentManager.instance = null;
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferences rater(MainActivity activity) {
        return activity.getSharedPreferences("apprater", 0);
    }

    private static AlertDialog prompt(MainActivity activity) {
        // Storing 2 makes this back press raise the count to 3, the first count that prompts.
        rater(activity).edit().putLong("launch_count", 2).commit();
        activity.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles the looper so that work posted by the click runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void optionsMenuShowsSettingsAndAboutWithIconsAndOpensThem() {
        MainActivity activity = launch();
        MenuBuilder menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(2, menu.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "Settings" : "About", menu.getItem(i).getTitle().toString());
            assertNotNull(menu.getItem(i).getIcon());
        }
        // The menu's optional-icons flag is not public, so it is read by reflection. It must be
        // on.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(menu, "getOptionalIconsVisible"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
        Intent about = shadowOf(activity).getNextStartedActivity();
        // About opens a library activity, passing the app's name, id and version as extras.
        assertEquals("eu.evralia.commonlibrary.AboutActivity", about.getComponent().getClassName());
        assertEquals("Strobe", about.getStringExtra("app_name"));
        assertNotNull(about.getStringExtra("app_id"));
        assertEquals("2.0.4", about.getStringExtra("app_version"));
    }

    @Test
    public void thirdBackPressPromptsAndRateOpensStorePage() {
        MainActivity activity = launch();
        AlertDialog dialog = prompt(activity);
        // While the dialog shows, the activity is not finishing.
        assertFalse(activity.isFinishing());
        assertEquals("Rate Strobe", text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertTrue(text(dialog.findViewById(R.id.rate_text)).contains("Strobe"));
        assertEquals("Rate", text(dialog.getButton(BUTTON_POSITIVE)));
        assertEquals("Later", text(dialog.getButton(BUTTON_NEGATIVE)));

        CheckBox box = dialog.findViewById(R.id.rate_checkbox);
        // Each click toggles the box, and its listener writes the new state at once.
        box.performClick();
        assertTrue(rater(activity).getBoolean("dontshowagain", false));
        box.performClick();
        assertFalse(rater(activity).getBoolean("dontshowagain", true));

        // Rate views the market link, sets dontshowagain although the box was left unchecked,
        // closes the dialog and finishes the activity.
        click(dialog, BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evralia.strobe", store.getDataString());
        assertTrue(rater(activity).getBoolean("dontshowagain", false));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensWebPageWhenNoStoreAppHandlesMarketLink() {
        MainActivity activity = launch();
        AlertDialog dialog = prompt(activity);
        String web = "https://play.google.com/store/apps/details?id=com.evralia.strobe";
        // Only the web URL resolves, and checkActivities makes starts with no match throw. The
        // market link therefore fails and the web page opens.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        click(dialog, BUTTON_POSITIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    // A new activity per press; "later" must not stop the prompts.
    @Test
    public void oddPressesFromThirdPromptUntilDontShowAgain() {
        // Each press uses a fresh activity over the same preferences. launch_count rises by one
        // per press until it reaches 7.
        for (int press = 1; press <= 9; press++) {
            MainActivity activity = launch();
            if (press == 8) {
                // From press 8 the flag is set, so no prompt follows and the count stays at 7.
                rater(activity).edit().putBoolean("dontshowagain", true).commit();
            }
            int shown = ShadowDialog.getShownDialogs().size();
            activity.onBackPressed();
            boolean prompted = ShadowDialog.getShownDialogs().size() > shown;
            // Only presses 3, 5 and 7 prompt.
            assertEquals("press " + press, press >= 3 && press <= 7 && press % 2 == 1, prompted);
            assertEquals(Math.min(press, 7), rater(activity).getLong("launch_count", 0));
            if (prompted) {
                assertFalse(activity.isFinishing());
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                // Later closes the dialog without starting anything and leaves dontshowagain
                // unset, so the next odd press prompts again.
                click(dialog, BUTTON_NEGATIVE);
                assertFalse(dialog.isShowing());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
            // Every press ends with the activity finishing, whether through Later or directly.
            assertTrue(activity.isFinishing());
        }
    }
}
