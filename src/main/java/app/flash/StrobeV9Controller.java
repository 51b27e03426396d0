/*
 * Drives a strobe through the legacy Camera API, switching the flash by applying one of two
 * prepared parameter sets, with a SurfaceHolder for the preview. turnOn makes one HandlerThread
 * lazily and queues on it, in order, a camera setup task (StrobeV9Task mode 1) and the strobe
 * loop. turnOff stops the loop and queues a mode 0 task that forces the flash off. A
 * SurfaceCallback registered in the constructor keeps surfaceReady current, and the loop feeds
 * measured switching times back into updateTiming.
 */
package app.flash;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Objects;

import strobe.Strobe;

public final class StrobeV9Controller extends Strobe {
    public volatile Camera camera;
    /**
     * Filled by the setup task: onParameters with flash mode torch, offParameters with off.
     */
    public Camera.Parameters onParameters;
    public Camera.Parameters offParameters;
    /**
     * Result of the last setup task; the loop's switch calls do nothing while it is false.
     */
    public volatile boolean cameraReady;
    public volatile boolean flashOn;
    public volatile boolean paused;
    public volatile boolean running;
    public volatile boolean saturated;
    public volatile int offDelay;
    public volatile int onDelay;
    public volatile int onDuration = 16;
    public volatile int offDuration = 8;
    public volatile float intensity;
    public final SurfaceHolder surfaceHolder;
    public HandlerThread thread;
    public Handler handler;
    public StrobeV9Task strobeTask;
    /**
     * Written by SurfaceCallback as the surface is created and destroyed.
     */
    public boolean surfaceReady;

    public StrobeV9Controller(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // Registered at once so surfaceReady follows the surface from the start.
        this.surfaceHolder.addCallback(new SurfaceCallback(this));
    }

    @Override
    public final void turnOff() {
        running = false;
        try {
            thread.interrupt();
            handler.removeCallbacks(strobeTask);
            // The loop does not put the flash out when it ends, so this task, queued behind it on
            // the same thread, does.
            handler.post(new StrobeV9Task(this, 0));
        } catch (Exception e) {
            Log.e("tagStrobeV9", "turnOff: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void turnOn() {
        Objects.toString(camera);
        // The camera is set up again when there is no camera, or when the camera is not ready but
        // the surface exists. The first start makes the thread, and later setups queue on it.
        if ((!cameraReady && surfaceReady) || camera == null) {
            Objects.toString(thread);
            Objects.toString(handler);
            if (thread == null) {
                HandlerThread handlerThread = new HandlerThread("StrobeV9Thread", 2);
                thread = handlerThread;
                handlerThread.start();
                handler = new Handler(thread.getLooper());
            }
            // Queued first, so the camera is opened before the loop posted below starts.
            handler.post(new StrobeV9Task(this, 1));
            strobeTask = new StrobeV9Task(this, 2);
            Objects.toString(thread);
        }
        running = true;
        try {
            handler.post(strobeTask);
            thread.interrupt();
        } catch (Exception e) {
            Log.e("tagStrobeV9", "turnOn: " + e.getMessage());
            e.printStackTrace();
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
        // As in the camera2 controller, low rates wake the loop so a long sleep does not delay the
        // change; here the dark sleep at intensity 1 is 959 ms.
        if (thread != null && intensity <= 8) {
            thread.interrupt();
        }
    }

    public final void releaseCamera() {
        // Each step has its own try, so a failed stopPreview still releases the camera; camera is
        // nulled either way, which makes the next turnOn set it up again.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.e("tagStrobeV9", "releaseCamera: Error stop preview: " + e.getMessage());
                e.printStackTrace();
            }
            try {
                camera.release();
            } catch (Exception e) {
                Log.e("tagStrobeV9", "releaseCamera: Error releasing camera: " + e.getMessage());
                e.printStackTrace();
            }
            camera = null;
        }
    }

    // Splits each cycle of 1000 / intensity ms into the two sleeps, minus the measured switching times.
    public final void updateTiming(float intensity) {
        int ONE_CYCLE = 25;
        // With the starting times and intensity 10: offDelay = 25 - 8 = 17, onDelay = (1000 - 25 *
        // 10) / 10 - 16 = 59, and 59 + 16 + 17 + 8 = 100 ms per cycle.
        offDelay = Math.max(ONE_CYCLE - offDuration, 2);
        onDelay = Math.max(Math.round((1000 - (offDelay + offDuration) * intensity) / intensity - onDuration), 2);
        if (onDelay == 2 && !saturated) saturated = true;
    }

    @Override
    public final void release() {
        // Frees the camera on the caller's thread, then quits the looper, which drops tasks still
        // queued. Clearing running first ends a loop in progress.
        running = false;
        releaseCamera();
        Objects.toString(thread);
        if (thread != null) {
            thread.quit();
            thread.isAlive();
        }
    }
}
