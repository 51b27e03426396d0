/*
 * Feeds the preview surface's lifecycle into StrobeV9Controller.surfaceReady: true once the
 * surface is created, false once it is destroyed. turnOn reads that flag to decide whether to set
 * the camera up again, and size or format changes are ignored.
 */
package app.flash;

import android.view.SurfaceHolder;

import java.util.Objects;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final StrobeV9Controller controller;

    public SurfaceCallback(StrobeV9Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Objects.toString(surfaceHolder);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        controller.surfaceReady = true;
        Objects.toString(surfaceHolder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        controller.surfaceReady = false;
        Objects.toString(surfaceHolder);
    }
}
