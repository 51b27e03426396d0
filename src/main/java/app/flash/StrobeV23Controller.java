/*
 * Drives a torch strobe through the camera2 CameraManager on one background HandlerThread. turnOn
 * makes the thread lazily and queues setup work when available is false or there is no manager. It
 * then queues a StrobeV23Task loop, which turnOff and release stop by clearing running.
 * setIntensity and updateTiming turn a flash rate into the two sleeps the loop reads, and the loop
 * writes back measured switching times, so these fields are volatile.
 */
package app.flash;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Objects;

import strobe.Strobe;
import tasks.Task;

public final class StrobeV23Controller extends Strobe {
    public final Context context;
    public volatile boolean available;
    public CameraManager cameraManager;
    public String cameraId;
    public volatile boolean paused;
    public volatile boolean running;
    /**
     * Set the first time onDelay reaches its 2 ms floor; updateTiming never clears it.
     */
    public volatile boolean saturated;
    public volatile int offDelay;
    public volatile int onDelay;
    /**
     * Starting guesses in ms for how long lighting and darkening the torch take; the loop replaces
     * both after its first cycle.
     */
    public volatile int onDuration = 16;
    public volatile int offDuration = 8;
    public volatile float intensity;
    public HandlerThread thread;
    public Handler handler;
    public StrobeV23Task strobeTask;

    public StrobeV23Controller(Context context) {
        this.context = context;
    }

    @Override
    public final void turnOff() {
        running = false;
        try {
            thread.interrupt();
            // Drops a loop task that is queued but has not started yet.
            handler.removeCallbacks(strobeTask);
        } catch (Exception e) {
            Log.e("tagStrobeV23", "turnOff: " + e.getMessage());
        }
    }

    @Override
    public final void turnOn() {
        Objects.toString(cameraManager);
        if (!available || cameraManager == null) {
            Objects.toString(thread);
            Objects.toString(handler);
            // The first start makes the thread; a later search for the torch queues on it.
            if (thread == null) {
                HandlerThread handlerThread = new HandlerThread("StrobeV23Thread", 1);
                thread = handlerThread;
                handlerThread.start();
                handler = new Handler(thread.getLooper());
            }
            // Posted before the loop task, so on the single looper thread it runs first.
            handler.post(new Task(this, 2));
            strobeTask = new StrobeV23Task(this);
            Objects.toString(thread);
        }
        running = true;
        try {
            handler.post(strobeTask);
            // Cuts short any sleep under way on the looper thread, so a running loop sees the new
            // state sooner.
            thread.interrupt();
        } catch (Exception e) {
            Log.e("tagStrobeV23", "turnOn: " + e.getMessage());
        }
    }

    @Override
    public final void setIntensity(float intensity) {
        if (intensity == 0) {
            paused = true;
        } else {
            this.intensity = intensity;
            paused = false;
            updateTiming(intensity);
        }
        // Low rates mean long sleeps (at intensity 1 the dark sleep is 964 ms), so the loop is
        // woken to apply the change now; 0 also passes this test, so a pause starts at once.
        if (thread != null && intensity <= 8) {
            thread.interrupt();
        }
    }

    // Splits each cycle of 1000 / intensity ms into the two sleeps, minus the measured switching times.
    public final void updateTiming(float intensity) {
        int ONE_CYCLE = 20;
        // With the starting times and intensity 10: offDelay = 20 - 8 = 12, onDelay = (1000 - 20 *
        // 10) / 10 - 16 = 64, and 64 + 16 + 12 + 8 = 100 ms per cycle. At intensity 40 the result
        // is negative and is clamped to 2.
        offDelay = Math.max(ONE_CYCLE - offDuration, 2);
        onDelay = Math.max(Math.round((1000 - (offDelay + offDuration) * intensity) / intensity - onDuration), 2);
        if (onDelay == 2 && !saturated) saturated = true;
    }

    @Override
    public final void release() {
        // Clearing running ends a loop in progress before the looper is quit.
        running = false;
        Objects.toString(cameraManager);
        Objects.toString(thread);
        if (thread != null) {
            thread.quit();
            thread.isAlive();
        }
    }
}
