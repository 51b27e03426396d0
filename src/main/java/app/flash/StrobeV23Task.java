/*
 * Runs the torch strobe loop on the controller's looper thread. Each cycle sleeps, lights the
 * torch, sleeps, puts it out, and times both switches so the controller can rebalance the sleeps.
 * While paused, the torch is held lit instead. turnOn and turnOff go through CameraCompat and use
 * the on flag so the torch is switched only when its state changes. The other modes forward on to
 * other objects and do not touch the controller.
 */
package app.flash;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.Aq;
import com.google.android.gms.internal.ads.Dk;
import com.google.android.gms.internal.ads.X_2;
import com.google.android.gms.internal.ads.Yt;
import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.l_2;
import com.google.android.gms.internal.ads.tE;

import compat.CameraCompat;

import java.util.Map;

// Mode 0 runs the strobe loop; the other modes run unrelated callbacks sharing this class.
public final class StrobeV23Task implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * Torch state for mode 0, starting false; for the other modes, the value handed on.
     */
    public boolean on;

    public StrobeV23Task(Object target, boolean on, int mode) {
        this.mode = mode;
        this.target = target;
        this.on = on;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                while (((StrobeV23Controller) target).running) {
                    if (((StrobeV23Controller) target).paused) {
                        turnOn();
                        // Clears a pending interrupt so the 200 ms wait is not ended by a stale
                        // one; an interrupt during the wait puts the torch out, and the next pass
                        // relights it only if still paused.
                        Thread.interrupted();
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            turnOff();
                        }
                        continue;
                    }
                    // onDelay is slept with the torch dark and offDelay with it lit; an interrupt
                    // only ends a sleep early.
                    long onDelay = ((StrobeV23Controller) target).onDelay;
                    try {
                        Thread.sleep(onDelay);
                    } catch (InterruptedException ignored) {
                    }
                    // Checked after the dark sleep so a stop that came during it causes no extra
                    // flash.
                    if (!((StrobeV23Controller) target).running) {
                        break;
                    }
                    // The wall-clock time spent in turnOn becomes onDuration for the next
                    // updateTiming.
                    long currentTimeMillis = System.currentTimeMillis();
                    turnOn();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    ((StrobeV23Controller) target).onDuration = (int) (currentTimeMillis2 - currentTimeMillis);
                    int onDuration = ((StrobeV23Controller) target).onDuration;
                    long offDelay = ((StrobeV23Controller) target).offDelay;
                    try {
                        Thread.sleep(offDelay);
                    } catch (InterruptedException ignored) {
                    }
                    // The time spent in turnOff becomes offDuration; updateTiming then re-plans
                    // both sleeps from the two fresh measurements.
                    long currentTimeMillis3 = System.currentTimeMillis();
                    turnOff();
                    long currentTimeMillis4 = System.currentTimeMillis();
                    ((StrobeV23Controller) target).offDuration = (int) (currentTimeMillis4 - currentTimeMillis3);
                    int offDuration = ((StrobeV23Controller) target).offDuration;
                    ((StrobeV23Controller) target).updateTiming(((StrobeV23Controller) target).intensity);
                }
                // A stop that came while the torch was being lit, or during a sleep after a pause,
                // leaves it lit: the loop puts it out on the way out.
                turnOff();
                ((StrobeV23Controller) target).thread.isAlive();
                return;
            case 1: {
                fk holder = (fk) target;
                View view = ((Dk) holder.u).zzf();
                Map map = ((Dk) holder.u).zzl();
                Map map2 = ((Dk) holder.u).zzm();
                ImageView.ScaleType scaleType = holder.p();
                boolean enabled = on;
                holder.l.i(null, view, map, map2, enabled, scaleType, 0);
                return;
            }
            default: {
                l_2 owner = (l_2) target;
                owner.getClass();
                int value = Yt.a;
                tE state = owner.b.d;
                // Only a change of Q is stored and handed to state.o as an event; the same value
                // again does nothing.
                if (state.Q != on) {
                    state.Q = on;
                    X_2 event = new X_2(5, on);
                    Aq listeners = state.o;
                    listeners.c(23, event);
                    listeners.b();
                    return;
                }
                return;
            }
        }
    }

    public void turnOff() {
        // Acts only when the controller is available and on is set; on is cleared before the call,
        // whether or not the call then succeeds.
        if (((StrobeV23Controller) target).available && on) {
            try {
                on = false;
                StrobeV23Controller controller = (StrobeV23Controller) target;
                CameraCompat.torchOff(controller.cameraManager, controller.cameraId);
            } catch (Exception e) {
                Log.e("tagStrobeV23", "flashOn: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void turnOn() {
        // Mirror of turnOff: acts only when available and on is clear, and sets on before the
        // call.
        if (((StrobeV23Controller) target).available && !on) {
            try {
                on = true;
                StrobeV23Controller controller = (StrobeV23Controller) target;
                CameraCompat.torchOn(controller.cameraManager, controller.cameraId);
            } catch (Exception e) {
                Log.e("tagStrobeV23", "flashOn: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public StrobeV23Task(StrobeV23Controller controller) {
        mode = 0;
        target = controller;
        on = false;
    }
}
