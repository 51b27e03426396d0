/*
 * Handles three kinds of button clicks for the strobe screen, chosen by kind: 0 asks for the
 * camera permission, 1 toggles the strobe on or off, and any other value opens an information
 * dialog. The toggle path reuses kind 0 as the action of its rationale snackbar. It also keeps the
 * fragment's torchOn flag in step with the buttons, the flash icon and the flasher.
 */
package app.strobe.callbacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evralia.strobe.R;
import com.evralia.strobe.StrobeFragment;
import com.google.android.material.snackbar.Snackbar;

import app.flash.StrobeV9Controller;

public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final StrobeFragment fragment;

    public ClickListener(StrobeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Uses request code 0; the fragment's permission result callback receives the
                // answer.
                this.fragment.requestPermissions(new String[]{
                        "android.permission.CAMERA"
                }, 0);
                break;
            case 1: {
                StrobeFragment strobeFragment1 = this.fragment;
                // torchOn is flipped first; tr1 keeps the old state to choose between start and
                // stop.
                boolean tr1 = strobeFragment1.torchOn;
                strobeFragment1.torchOn = !tr1;

                // Starting path: the camera permission check applies only when the flasher is a
                // StrobeV9Controller, and other flashers start right away.
                if (!tr1) {
                    boolean canStart;
                    // the camera flash strobe needs the camera permission
                    if (strobeFragment1.flasher instanceof StrobeV9Controller
                            && ContextCompat.checkSelfPermission(strobeFragment1.getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        // If the user has declined before, a persistent snackbar explains the need
                        // and its OK action asks again; otherwise the system dialog is shown at
                        // once.
                        if (strobeFragment1.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                            Snackbar bar = Snackbar.make(strobeFragment1.snackbarAnchor, R.string.camera_permission_needed, Snackbar.LENGTH_INDEFINITE);
                            ClickListener listener = new ClickListener(strobeFragment1, 0);
                            bar.setAction(R.string.ok, listener);
                            bar.show();
                        } else {
                            strobeFragment1.requestPermissions(new String[]{
                                    "android.permission.CAMERA"
                            }, 0);
                        }
                        canStart = false;
                    } else {
                        canStart = true;
                    }
                    if (canStart) {
                        strobeFragment1.updateStartStopButtons(true);
                        strobeFragment1.updateFlashIcon(strobeFragment1.frequencySeekBar.getProgress(), true);
                        strobeFragment1.flasher.turnOn();
                    } else {
                        // Undoes the earlier flip, so the next tap tries to start again instead of
                        // stopping.
                        strobeFragment1.torchOn = false;
                    }
                } else {
                    // Stopping path: the buttons and icon are set to the off state at the current
                    // seek bar position before the flasher stops.
                    strobeFragment1.updateStartStopButtons(false);
                    int progress1 = strobeFragment1.frequencySeekBar.getProgress();
                    strobeFragment1.updateFlashIcon(progress1, false);
                    strobeFragment1.flasher.turnOff();
                }
                break;
            }
            default: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
                builder.setTitle(builder.getContext().getText(R.string.info_title));

                Context ctx = builder.getContext();
                builder.setMessage(ctx.getText(R.string.info_message));

                builder.setIcon(R.drawable.ic_info);

                // The OK button needs a listener but has nothing to do; the dialog closes on its
                // own.
                NoOpDialogListener dummyListener = new NoOpDialogListener();
                builder.setPositiveButton(ctx.getText(R.string.ok), dummyListener);

                builder.create().show();
                break;
            }
        }
    }
}
