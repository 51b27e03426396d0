/*
 * Robolectric tests of how the main activity gets consent and then starts ads. Each test resets
 * the consent singletons, launches the activity and puts a counting Banner into the ad fragment.
 * It then checks stored consent, the started flag, banner load counts and how the banner follows
 * the activity lifecycle. Banner requests come from a worker thread, so tests poll the main looper
 * up to a deadline instead of asserting straight away.
 */
package com.evralia.strobe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;

import app.strobe.callbacks.AdsRunnable;
import app.strobe.callbacks.FragmentAdListener;
import app.strobe.callbacks.StrobeSetupCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    // Counts the banner requests and lifecycle calls the stand-in AdView does not expose.
    static class Banner extends AdView {
        /**
         * Counters for the assertions. pause and resume are counted without calling the
         * superclass.
         */
        int loads, pauses, resumes;
        boolean detachedAtDestroy;

        Banner(Context c) { super(c); }
        @Override public void loadAd(AdRequest r) { loads++; super.loadAd(r); }
        @Override public void pause() { pauses++; }
        @Override public void resume() { resumes++; }
        /**
         * Records whether the banner had already left its parent when destroy ran.
         */
        @Override public void destroy() { detachedAtDestroy = getParent() == null; super.destroy(); }
    }

    private ActivityController<MainActivity> controller;
    private Banner banner;

    @Before
    public void reset() {
        // Both singletons are cleared so consent state does not carry over between tests.
        consent.ConsentComponent.instance = null;
        V1.AdConsentManager.instance = null;
    }

    private SharedPreferences consentPrefs() {
        // Mode 0 is MODE_PRIVATE, and the "consent" key holds the stored consent outcome.
        return RuntimeEnvironment.getApplication().getSharedPreferences("consent_state", 0);
    }

    // setup() up to resume: its last step, visible(), idles the main looper and so runs the queued update.
    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        MainActivity a = controller.get();
        banner = new Banner(a);
        // The fragment's listener is attached so that a finished load sets adFragment.adLoaded.
        banner.setAdListener(new FragmentAdListener(a.adFragment));
        // A parent is needed so that destroy can be checked for detachment.
        new FrameLayout(a).addView(banner);
        a.adFragment.adView = banner;
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The worker posts the banner request from its own thread; idle until it arrived (or the time is up).
    private void awaitLoads(int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Stops once n loads have been seen or the deadline passes. The final idle runs anything
        // posted during the last sleep.
        while (banner.loads < n && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    private static String lastLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tagStrobeActivity");
        // Returns the newest message under the activity's tag, or null when none was logged.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void firstStartShowsFormThenLoadsBannerOnce() throws Exception {
        MainActivity a = launch();
        // Before the form runs, ads may not be requested and the worker has not started.
        assertFalse(a.adsController.canRequestAds());
        assertFalse(a.started.get());
        // Making the activity visible lets the queued update and form run, which stores "obtained"
        // and starts the worker.
        controller.visible();
        assertEquals("obtained", consentPrefs().getString("consent", null));
        assertTrue(a.started.get());
        awaitLoads(1, 5000);
        assertEquals(1, banner.loads);
        assertTrue(a.adFragment.adLoaded);
        // A completed load leaves the banner not loading and the fragment marked loaded.
        assertFalse(banner.isLoading());
    }

    @Test
    public void storedConsentStartsWorkerAtOnceAndOnlyOnce() throws Exception {
        // With consent already stored, the form is skipped and the worker starts during launch.
        consentPrefs().edit().putString("consent", "obtained").commit();
        MainActivity a = launch();
        assertTrue(a.started.get());
        awaitLoads(1, 5000);
        assertEquals(1, banner.loads);
        // A second worker would ask for a new banner now.
        a.adFragment.adLoaded = false;
        a.startWorkerThread();
        awaitLoads(2, 500);
        assertEquals(1, banner.loads);
    }

    @Test
    public void updateFailureStillStartsAdsAndLogs() throws Exception {
        MainActivity a = launch();
        // Error code 2 with message "offline" is logged as code, message and a false flag, and ads
        // start anyway.
        new StrobeSetupCallbacks(a).onConsentInfoUpdateFailure(new errors.FormError(2, "offline"));
        assertTrue(a.started.get());
        assertEquals("2: offline, false", lastLog());
        awaitLoads(1, 5000);
        assertEquals(1, banner.loads);
    }

    @Test
    public void noFormWithoutRequiredConsentReportsCode3() {
        MainActivity a = launch();
        // Nothing stored yet (the update task is still queued): consent not required, no form config.
        new StrobeSetupCallbacks(a).onConsentInfoUpdateSuccess();
        // Code 3 is reported, nothing is stored and the worker does not start.
        assertEquals("3: No available form can be built.", lastLog());
        assertNull(consentPrefs().getString("consent", null));
        assertFalse(a.started.get());
    }

    @Test
    public void bannerSkipsRepeatLoadsAndFollowsFragmentLifecycle() throws Exception {
        MainActivity a = launch();
        controller.visible();
        awaitLoads(1, 5000);
        AdFragment f = a.adFragment;
        // With a load already done, run skips the request.
        new AdsRunnable(a, 1).run();
        assertEquals(1, banner.loads);
        f.adLoaded = false;
        // Clearing the flag lets one request out. Another run while it is still loading adds none,
        // so loads stays at 2.
        new AdsRunnable(a, 1).run();
        assertTrue(banner.isLoading());
        new AdsRunnable(a, 1).run();
        assertEquals(2, banner.loads);
        // Idling delivers the load callback that sets adLoaded.
        idle();
        assertTrue(f.adLoaded);

        // Activity pause and resume each reach the banner exactly once.
        controller.pause();
        assertEquals(1, banner.pauses);
        controller.resume();
        assertEquals(1, banner.resumes);
        // The banner has already been removed from its parent by the time destroy runs.
        controller.pause().stop().destroy();
        assertTrue(banner.detachedAtDestroy);
        assertNull(banner.getParent());
    }
}
