/*
 * Runs AboutActivity's preference screen with the extras MainActivity passes and taps its rows
 * through onPreferenceTreeClick. The tests check the version row, link intents with their toast
 * fallbacks, the share and email choosers, and how the ads row handles consent. tap() reads the
 * main Looper's queue before running it, so a test can assert which MainThreadRunnable codes and
 * E0.ConsentRequestTask retries a tap posted. Consent strings stored in consent_state, together
 * with the cleared static instances, set up each case.
 */
package eu.evralia.commonlibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.evralia.strobe.MainActivity;
import com.evralia.strobe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import k1.MainThreadRunnable;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity activity;
    private AboutActivity.AboutFragment fragment;

    @Before
    public void reset() {
        // Clearing both static instances makes each test build its consent objects afresh, so no
        // earlier state leaks in.
        consent.ConsentComponent.instance = null;
        V1.AdConsentManager.instance = null;
        launch();
    }

    // With MainActivity's extras.
    private void launch() {
        launch(new Intent().putExtra("app_name", "Strobe")
                .putExtra("app_id", "com.example.strobe").putExtra("app_version", "2.0.4"));
    }

    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        fragment = (AboutActivity.AboutFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.about_container);
        // Lets work posted during setup run before a test reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean adsShown() {
        return fragment.findPreference("ads").isVisible();
    }

    private void store(String consent) {
        // commit() writes synchronously, so the next launch or tap sees the value.
        activity.getSharedPreferences("consent_state", 0).edit().putString("consent", consent).commit();
    }

    // Taps; returns what it posted (MainThreadRunnable codes, "retry" for an update), then runs it.
    private List<Object> tap(String key) {
        fragment.onPreferenceTreeClick(fragment.findPreference(key));
        List<Object> posted = new ArrayList<>();
        // Reads the queue's private message list by reflection before idling, because running the
        // queue consumes it; messages are visited in queue order.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            // Only MainThreadRunnable codes and E0.ConsentRequestTask posts are recorded; any
            // other message is skipped.
            if (m.getCallback() instanceof MainThreadRunnable) {
                posted.add(ReflectionHelpers.getField(m.getCallback(), "code"));
            } else if (m.getCallback() instanceof E0.ConsentRequestTask) {
                posted.add("retry");
            }
        }
        // Runs everything posted, so effects such as snackbars are in place when the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return posted;
    }

    private void handles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        // Registers a resolver entry for this exact intent so it resolves to an app; other intents
        // stay unresolved.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent started() {
        // Pops the next started intent; null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    // No app: a toast; as apps for the links appear, last first, the first link handled opens.
    private void assertOpens(String key, String... links) {
        // Makes starting an intent that no app resolves fail, and that failure is what yields the
        // toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(key);
        assertNull(started());
        assertEquals(activity.getString(R.string.link_not_opened), ShadowToast.getTextOfLatestToast());
        // Links are registered from last to first, so each tap opens the newest handled link; for
        // rate, the web link is handled and opened first, then the store link is added and wins.
        for (int i = links.length - 1; i >= 0; i--) {
            handles(new Intent(Intent.ACTION_VIEW, Uri.parse(links[i])));
            tap(key);
            assertEquals(Uri.parse(links[i]), started().getData());
        }
        // Only the first, unhandled tap showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // No app for the type: a toast; with one: a chooser; returns its inner intent.
    private Intent assertChooser(String key, String type, int noApp, int title) {
        tap(key);
        assertNull(started());
        assertEquals(activity.getString(noApp), ShadowToast.getTextOfLatestToast());
        handles(new Intent(Intent.ACTION_SEND).setType(type));
        tap(key);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the real send intent, whose type must match the one the handler was
        // registered for.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, inner.getType());
        return inner;
    }

    @Test
    public void opensWithNameVersionAndAdsOnlyIfConsented() {
        assertEquals("Strobe", fragment.findPreference("version").getTitle().toString());
        assertEquals("Version 2.0.4", fragment.findPreference("version").getSummary().toString());
        // With no stored consent, and with "required", the ads row stays hidden; only "obtained"
        // shows it.
        assertFalse(adsShown());
        store("required");
        launch();
        assertFalse(adsShown());
        store("obtained");
        launch();
        assertTrue(adsShown());
    }

    @Test
    public void privacyOpensPolicyElseToast() {
        assertOpens("privacy", "https://samplestudio.example/privacy");
    }

    @Test
    public void rateOpensStoreElseWebElseToast() {
        assertOpens("rate", "market://details?id=com.example.strobe",
                "http://play.google.com/store/apps/details?id=com.example.strobe");
    }

    @Test
    public void moreAppsOpensStoreElseWebElseToast() {
        assertOpens("more_apps", "market://search?q=pub:Sample+Studio",
                "https://play.google.com/store/apps/developer?id=Sample+Studio");
    }

    @Test
    public void emailOffersChooserElseToast() {
        Intent mail = assertChooser("email", "message/rfc822", R.string.no_email_app, R.string.email_chooser_title);
        // The inner mail intent carries one address and a subject that starts with the app_name
        // extra.
        assertArrayEquals(new String[]{"contact@samplestudio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Strobe feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOffersChooserElseToast() {
        Intent share = assertChooser("share", "text/plain", R.string.no_share_app, R.string.share_chooser_title);
        // The share text ends with a store link built from the app_id extra.
        assertEquals("Try Strobe: https://play.google.com/store/apps/details?id=com.example.strobe",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("A strobe light app", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // A first start gives consent; after a restart (a fresh component) About's row shows the form.
    @Test
    public void adsAfterRestartShowsFormThenSnackbar() {
        Robolectric.setupActivity(MainActivity.class);
        consent.ConsentComponent.instance = null;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_about);
        // Reuses the intent MainActivity started from its about menu item, so About gets the real
        // extras.
        launch(shadowOf(main).getNextStartedActivity());
        // The tap posts nothing tracked, yet a privacy-options-updated snackbar appears.
        assertEquals(Arrays.asList(), tap("ads"));
        TextView bar = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.privacy_options_updated), bar.getText().toString());
    }

    @Test
    public void adsAnswersMissingPiecesWithCodes() {
        store("required");
        // Each state posts a single code: "required" gives 2, "obtained" gives 3 and a cleared
        // component gives 0; none shows a snackbar.
        assertEquals(Arrays.asList(2), tap("ads"));
        store("obtained");
        assertEquals(Arrays.asList(3), tap("ads"));
        consent.ConsentComponent.instance = null;
        assertEquals(Arrays.asList(0), tap("ads"));
        assertNull(activity.findViewById(R.id.snackbar_text));
    }

    @Test
    public void adsWithoutConsentRetriesUpdateIfCalledAndIdle() {
        // Keeps the fragment's consentInfo so the test can inspect it after the taps.
        var state = fragment.consentInfo;
        // With no consent yet, a tap posts code 1 and leaves preferences unset.
        assertEquals(Arrays.asList(1), tap("ads"));
        assertNull(state.preferences.get());
        // Marks an update as already requested, which lets the next tap queue a retry.
        state.updateRequested = true;
        // A second tap while that retry is queued.
        fragment.onPreferenceTreeClick(fragment.findPreference("ads"));
        // The untracked tap posted 1 and the retry; this tap adds only another 1, so a single
        // retry is queued for both taps.
        assertEquals(Arrays.asList(1, "retry", 1), tap("ads"));
        // Running the retry stores "required" and clears the in-progress flag; two messages are
        // logged under the UserMessagingPlatform tag.
        assertEquals("required", state.preferences.get());
        assertFalse(state.isRetryRequestInProgress());
        assertEquals(2, ShadowLog.getLogsForTag("UserMessagingPlatform").size());
        assertNull(activity.findViewById(R.id.snackbar_text));
    }
}
