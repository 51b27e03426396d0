/*
 * Gets the camera service and stores it on the controller. It then walks the camera ids in order
 * and takes the first whose characteristics report a flash. It records that id and marks the
 * controller available. The target is cast to StrobeV23Controller, so any other target throws
 * ClassCastException.
 */
package tasks;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import app.flash.StrobeV23Controller;

/**
 * Kind 2, posted on StrobeV23Controller's thread before the strobe loop: finds a camera with a
 * flash.
 */
public final class Task implements Runnable {
    public final int kind;
    public final Object target;

    public Task(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        StrobeV23Controller controller = (StrobeV23Controller) this.target;
        CameraManager cameraManager = (CameraManager) controller.context.getSystemService(Context.CAMERA_SERVICE);
        controller.cameraManager = cameraManager;
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // FLASH_INFO_AVAILABLE may come back null, and Boolean.TRUE.equals counts that as
                // no flash.
                if (Boolean.TRUE.equals(hasFlash)) {
                    controller.cameraId = cameraId;
                    // Only a found camera makes the controller available to the strobe loop.
                    controller.available = true;
                    return;
                }
            }
            // Reached only when no camera reports a flash, so available stays as it was.
            Log.e("tagStrobeV23", "findCamera: no camera with a flash");
        } catch (Exception e) {
            // Camera access errors are only logged, and no camera id is stored.
            Log.e("tagStrobeV23", "findCamera: " + e.getMessage());
        }
    }
}
