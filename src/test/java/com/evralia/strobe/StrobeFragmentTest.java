/*
 * Drives MainActivity's StrobeFragment under Robolectric against a camera "0" that reports a flash
 * unit, checking the frequency bar, the start and stop buttons, torch blinking, the
 * camera-permission flow and the info dialog. Each test calls launch(), then acts through views
 * and the fragment's exposed fields. A torch callback registered in setUp records every torch
 * change into torchEvents. waitFor polls that list because the flasher runs on its own thread in
 * real time, not on the main Looper. timingRules builds both controllers directly, without an
 * activity.
 */
package com.evralia.strobe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.flash.StrobeV23Controller;
import app.flash.StrobeV9Controller;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StrobeFragmentTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final int TEXT = com.google.android.material.R.id.snackbar_text;
    private static final int ACTION = com.google.android.material.R.id.snackbar_action;
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = app.getSystemService(CameraManager.class);
    /**
     * The torch callback writes here while waitFor reads from the test thread and the strobe
     * thread runs, so the list tolerates concurrent access; each entry is one torch change, true
     * for on.
     */
    private final List<Boolean> torchEvents = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private StrobeFragment fragment;
    /**
     * When set, the torch callback stops the flasher from inside a torch-on notification, so a
     * stop lands in the middle of that call.
     */
    private boolean stopInsideTorchOn;

    @Before
    public void setUp() {
        // Clearing both static instances stops consent state built by an earlier test from
        // carrying into this one.
        consent.ConsentComponent.instance = null;
        V1.AdConsentManager.instance = null;
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Without FLASH_INFO_AVAILABLE set to true the camera reports no flash; registering it as
        // camera "0" gives the app a torch to drive.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torchEvents.add(enabled);
                // fragment is read when the event arrives, so the flag must only be set after
                // launch().
                if (enabled && stopInsideTorchOn) fragment.flasher.turnOff();
            }
        }, null);
    }

    private void launch() {
        // setup() runs create, start and resume; the idle lets posted work finish before the
        // fragment is looked up in its container.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        fragment = (StrobeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.strobeFragmentContainerView);
    }

    private void setPref(int key, int value) {
        // Writes to the default preferences file (package name plus "_preferences"); commit() is
        // synchronous, so the value is stored before the next launch or resume reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putInt(app.getString(key), value).commit();
    }

    private static void idle() {
        // Advances the main Looper by one second and runs everything posted or delayed within it,
        // such as snackbar show and dismiss steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 2 ms and fails once 5 s pass; torch changes come from the strobe thread in
        // real time, so advancing the Looper clock would not bring them sooner.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(2);
        }
    }

    private boolean torch() {
        // No events counts as off; otherwise the newest event gives the torch state.
        return !torchEvents.isEmpty() && torchEvents.get(torchEvents.size() - 1);
    }

    private void click(View view) {
        // The idle runs what the click posted, so the checks after it see the settled UI.
        view.performClick();
        idle();
    }

    private void assertRunning(boolean running) {
        // Running hides Start and shows Stop; stopped is the reverse.
        assertEquals(running ? View.INVISIBLE : View.VISIBLE, fragment.startButton.getVisibility());
        assertEquals(running ? View.VISIBLE : View.INVISIBLE, fragment.stopButton.getVisibility());
    }

    private String label(int progress) {
        // Setting the progress fires the bar's change listener, which rewrites the label before it
        // is read.
        fragment.frequencySeekBar.setProgress(progress);
        return text(fragment.frequencyLabel);
    }

    private String snackbar(int id) {
        // Null when no snackbar is attached under the anchor, either before one is shown or after
        // it leaves.
        View view = fragment.snackbarAnchor.findViewById(id);
        return view == null ? null : text(view);
    }

    // A snackbar waits for the one before it to leave.
    private void assertSnackbar(int message) {
        // At most five one-second idles give a previous snackbar time to leave and the queued one
        // time to show; the assert after the loop then fails with the last text seen.
        for (int i = 0; i < 5 && !app.getString(message).equals(snackbar(TEXT)); i++) {
            idle();
        }
        assertEquals(app.getString(message), snackbar(TEXT));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private ShadowActivity.PermissionsRequest lastRequest() {
        // Null until the activity has requested some permission.
        return shadowOf(controller.get()).getLastRequestedPermission();
    }

    @Test
    public void frequencyBarSetsLabelIntensityAndMaxAndIsRestored() {
        launch();
        // Worked values from the bar: progress 7 reads 5 Hz, 1 reads 0.25 Hz, 2 reads 0.50 Hz and
        // 12 reads 10 Hz; the default max is 27.
        assertEquals("5 Hz", label(7));
        assertRunning(false);
        assertEquals(27, fragment.frequencySeekBar.getMax());
        label(0);
        // Progress 0 is steady mode: the off group replaces the strobe group and the icon shows
        // the idle flash drawable.
        assertEquals(View.VISIBLE, fragment.offGroup.getVisibility());
        assertEquals(View.INVISIBLE, fragment.strobeGroup.getVisibility());
        assertSame(fragment.flashOffIdleDrawable, fragment.flashIcon.getDrawable());
        assertEquals("0.25 Hz", label(1));
        assertEquals("0.50 Hz", label(2));
        assertEquals("10 Hz", label(12));
        // The camera2 controller's intensity follows the bar: progress 12, which reads 10 Hz,
        // gives 10f.
        assertEquals(10f, ((StrobeV23Controller) fragment.flasher).intensity, 0f);

        setPref(R.string.pref_key_max_frequency, 10);
        // pause and resume re-read the max-frequency preference; a value of 10 shrinks the bar's
        // max from 27 to 12, the progress that reads 10 Hz.
        controller.pause().resume();
        assertEquals(12, fragment.frequencySeekBar.getMax());
        label(4);
        controller.pause().stop().destroy();
        // Destroying the activity saves the progress to seek_bar_data under frequency_value; -1
        // would mean nothing was saved.
        assertEquals(4, app.getSharedPreferences("seek_bar_data", 0).getInt("frequency_value", -1));
        launch();
        // A fresh launch restores progress 4, which still reads 2 Hz.
        assertEquals("2 Hz", label(4));
    }

    @Test
    public void startAndStopStrobeTheTorch() throws InterruptedException {
        launch();
        click(fragment.startButton);
        assertRunning(true);
        assertSame(fragment.flashOnDrawable, fragment.flashIcon.getDrawable());
        StrobeV23Controller flasher = (StrobeV23Controller) fragment.flasher;
        // Waits for one full blink: a true event followed later by a false.
        waitFor(() -> torchEvents.contains(true) && torchEvents.lastIndexOf(false) > torchEvents.indexOf(true));
        click(fragment.stopButton);
        assertRunning(false);
        waitFor(() -> !torch());

        label(0);
        // In steady mode the flash icon starts the torch, which should stay on rather than blink.
        click(fragment.flashIcon);
        assertRunning(true);
        waitFor(this::torch);
        // Let the start's interrupt settle, then the torch must stay lit
        Thread.sleep(300);
        // After the clear, half a second with no torch change, and camera "0" still in torch mode,
        // shows the light is held steadily.
        torchEvents.clear();
        Thread.sleep(500);
        assertTrue(torchEvents.isEmpty());
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        controller.pause();
        // Pausing stops the flasher and resets the buttons.
        assertRunning(false);
        waitFor(() -> !torch());
        // A stop inside a paused loop's torch-on call
        stopInsideTorchOn = true;
        torchEvents.clear();
        // Turns the flasher on directly while the activity is paused; the callback stops it during
        // the torch-on event, and a recorded false shows the stop took effect.
        flasher.turnOn();
        waitFor(() -> torchEvents.contains(false));
        controller.stop();
        // After stop(), the strobe thread must end within five seconds.
        flasher.thread.join(5000);
        assertFalse(flasher.thread.isAlive());
    }

    @Test
    public void cameraPermissionGuardsTheCameraStrobe() throws InterruptedException {
        // Flash mode 1 makes the fragment use the Camera-based controller, which needs the CAMERA
        // permission.
        setPref(R.string.pref_key_flash_mode, 1);
        shadowOf(app).denyPermissions(CAMERA);
        launch();
        StrobeV9Controller flasher = (StrobeV9Controller) fragment.flasher;
        // With a rationale wanted, Start shows an explanation snackbar instead of asking, and no
        // strobe thread is created.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        click(fragment.startButton);
        assertSnackbar(R.string.camera_permission_needed);
        assertNull(lastRequest());
        assertRunning(false);
        assertNull(flasher.thread);
        assertEquals("OK", snackbar(ACTION));
        // Tapping the snackbar's OK action is what issues the permission request.
        click(fragment.snackbarAnchor.findViewById(ACTION));
        ShadowActivity.PermissionsRequest first = lastRequest();
        assertArrayEquals(new String[]{CAMERA}, first.requestedPermissions);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        // Without a rationale, Start asks at once, producing a new request object.
        click(fragment.startButton);
        assertNotSame(first, lastRequest());
        assertEquals(CAMERA, lastRequest().requestedPermissions[0]);

        // Result -1 is PERMISSION_DENIED: a denial snackbar appears and nothing starts.
        fragment.onRequestPermissionsResult(0, new String[]{CAMERA}, new int[]{-1});
        idle();
        assertSnackbar(R.string.permission_denied);
        assertRunning(false);
        // Material holds a snackbar queued behind a shown one weakly, so a GC may drop it: let it leave.
        for (int i = 0; i < 5 && snackbar(TEXT) != null; i++) {
            idle();
        }

        shadowOf(app).grantPermissions(CAMERA);
        // Result 0 is PERMISSION_GRANTED; with the permission actually granted, the strobe starts.
        fragment.onRequestPermissionsResult(0, new String[]{CAMERA}, new int[]{0});
        idle();
        assertSnackbar(R.string.turning_on);
        assertRunning(true);
        // Robolectric's Camera offers no torch mode: it opens but stays dark while the loop runs
        waitFor(() -> flasher.camera != null && flasher.onDuration != 16);
        Camera camera = flasher.camera;
        assertFalse(flasher.cameraReady || flasher.flashOn || shadowOf(camera).isPreviewing());
        // A restart reuses the thread; release ends the loop
        Thread thread = flasher.thread;
        flasher.surfaceReady = true;
        click(fragment.stopButton);
        // Putting the marker back to 16 lets the next wait show that the restarted loop ran again
        // on the same thread.
        flasher.onDuration = 16;
        click(fragment.startButton);
        assertSame(thread, flasher.thread);
        waitFor(() -> flasher.onDuration != 16);
        // release() ends the loop; the later stop() leaves the camera released.
        flasher.release();
        thread.join(5000);
        assertFalse(thread.isAlive());
        controller.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void infoIconOpensDialog() {
        launch();
        // The about icon opens an alert dialog with title, message, icon and an OK button that
        // dismisses it.
        click(fragment.getView().findViewById(R.id.about));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.info_title), text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals(app.getString(R.string.info_message), text(dialog.findViewById(android.R.id.message)));
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.icon).getVisibility());
        assertEquals("OK", text(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timingRules() {
        StrobeV23Controller v23 = new StrobeV23Controller(app);
        v23.updateTiming(10);
        // At 10 the camera2 controller gives offDelay 12 and onDelay 64; at 40 onDelay drops to 2
        // and saturated turns true.
        assertEquals("12 64 false", v23.offDelay + " " + v23.onDelay + " " + v23.saturated);
        v23.updateTiming(40);
        assertEquals("12 2 true", v23.offDelay + " " + v23.onDelay + " " + v23.saturated);
        // Raising offDuration to 30 turns the 10 result into offDelay 2 and onDelay 52.
        v23.offDuration = 30;
        v23.updateTiming(10);
        assertEquals("2 52", v23.offDelay + " " + v23.onDelay);

        StrobeV9Controller v9 = new StrobeV9Controller(new SurfaceView(app).getHolder());
        // The Camera-based controller gives offDelay 17 and onDelay 59 at 10, and at 40 it also
        // saturates with onDelay 2.
        v9.updateTiming(10);
        assertEquals("17 59 false", v9.offDelay + " " + v9.onDelay + " " + v9.saturated);
        v9.updateTiming(40);
        assertEquals("17 2 true", v9.offDelay + " " + v9.onDelay + " " + v9.saturated);
    }
}
