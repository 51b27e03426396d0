/*
 * Runs the legacy-camera work on the controller's looper thread, chosen by mode: forcing the flash
 * off, opening and preparing the camera, or the strobe loop. Setup leaves cameraReady true only if
 * startPreview returned. turnOn and turnOff check cameraReady, flashOn and the camera before
 * switching. So a loop started after a failed setup sleeps through its cycles without switching
 * anything.
 */
package app.flash;

import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;

// Mode 0 turns the flash off, mode 1 opens the camera, any other mode runs the strobe loop.
public final class StrobeV9Task implements Runnable {
    public final int mode;
    public final StrobeV9Controller controller;

    public StrobeV9Task(StrobeV9Controller controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // Waits 50 ms, then applies the off parameters without checking cameraReady or
                    // flashOn. A null camera is caught and logged.
                    // An interrupt left by turnOff or setIntensity does not cut the wait short.
                    SystemClock.sleep(50);
                    controller.camera.setParameters(controller.offParameters);
                    controller.flashOn = false;
                } catch (Exception e) {
                    Log.e("tagStrobeV9", "flashOffError: " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 1: {
                StrobeV9Controller controller = this.controller;
                // Frees any camera left from an earlier setup before opening a new one.
                controller.releaseCamera();
                boolean success = false;
                initCamera:
                {
                    try {
                        // Camera.open() takes the first back-facing camera and returns null if
                        // there is none; a null then throws in the calls below, and each error is
                        // caught and logged.
                        controller.camera = Camera.open();
                        controller.onParameters = controller.camera.getParameters();
                        // A second getParameters call gives a separate object, so the two flash
                        // modes set below stay apart.
                        controller.offParameters = controller.camera.getParameters();
                        List<String> flashModes = controller.onParameters.getSupportedFlashModes();
                        // Leaving the block skips the preview setup, so cameraReady ends false.
                        if (flashModes == null || !flashModes.contains("torch")) {
                            Log.e("tagStrobeV9", "checkFlash: FLASH_MODE_TORCH not supported");
                            break initCamera;
                        }
                        controller.onParameters.setFlashMode("torch");
                        controller.offParameters.setFlashMode("off");
                        // Applies the off set so the flash starts dark.
                        controller.camera.setParameters(controller.offParameters);
                    } catch (Exception e) {
                        Log.e("tagStrobeV9", "initCamera: Error to open camera: " + e.getMessage());
                    }
                    // Runs even if the try above failed; success depends only on startPreview
                    // returning.
                    try {
                        controller.camera.setPreviewDisplay(controller.surfaceHolder);
                    } catch (Exception e) {
                        Log.e("tagStrobeV9", "initCamera: setPreviewDisplay error: " + e.getMessage());
                    }
                    try {
                        controller.camera.startPreview();
                        success = true;
                    } catch (Exception e) {
                        Log.e("tagStrobeV9", "initCamera: Error start camera preview: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                controller.cameraReady = success;
                break;
            }
            default:
                while (controller.running) {
                    if (controller.paused) {
                        // While paused, the flash is held on. A pending interrupt is cleared
                        // first, and an interrupt during the 200 ms wait puts the flash out.
                        turnOn();
                        Thread.interrupted();
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            turnOff();
                        }
                        continue;
                    }
                    // onDelay is slept with the flash dark and offDelay with it lit; an interrupt
                    // only ends a sleep early.
                    long onDelay = controller.onDelay;
                    try {
                        Thread.sleep(onDelay);
                    } catch (InterruptedException ignored) {
                    }
                    // Re-checked after the dark sleep so a stop during it gives no extra flash.
                    if (!controller.running) {
                        break;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    turnOn();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    // Wall-clock ms spent in setParameters, fed to updateTiming at the end of the
                    // cycle.
                    controller.onDuration = (int) (currentTimeMillis2 - currentTimeMillis);
                    int onDuration = controller.onDuration;
                    long offDelay = controller.offDelay;
                    try {
                        Thread.sleep(offDelay);
                    } catch (InterruptedException ignored) {
                    }
                    long currentTimeMillis3 = System.currentTimeMillis();
                    turnOff();
                    long currentTimeMillis4 = System.currentTimeMillis();
                    controller.offDuration = (int) (currentTimeMillis4 - currentTimeMillis3);
                    int offDuration = controller.offDuration;
                    controller.updateTiming(controller.intensity);
                }
                controller.thread.isAlive();
                break;
        }
    }

    public void turnOff() {
        // Also checks camera because release can run releaseCamera on the caller's thread, which
        // nulls camera while the loop is active.
        if (controller.cameraReady && controller.flashOn && controller.camera != null) {
            try {
                controller.camera.setParameters(controller.offParameters);
                // flashOn changes only after setParameters succeeds, so a failed switch is tried
                // again on the next call.
                controller.flashOn = false;
            } catch (Exception e) {
                Log.e("tagStrobeV9", "flashOffError: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void turnOn() {
        if (controller.cameraReady && !controller.flashOn && controller.camera != null) {
            try {
                controller.camera.setParameters(controller.onParameters);
                controller.flashOn = true;
            } catch (Exception e) {
                Log.e("tagStrobeV9", "flashOnError: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
