package app.strobe.callbacks;

import snackbar.MessageBar;
import snackbar.MessageBarActionListener;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.s_2;

import com.evralia.strobe.StrobeFragment;
import com.google.android.material.snackbar.SnackbarContentLayout;

import alert.DialogParams;
import content.PermissionHelper;
import dialogs.DialogBuilder;
import flash.CameraFlashStrobe;
import os.BuildVersions;
import support.ActivityHelper;

/**
 * Kind 0 requests the camera permission, 1 toggles the strobe, any other kind shows an info
 * dialog.
 */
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
                this.fragment.launchPermissionRequest(new String[]{
                        "android.permission.CAMERA"
                });
                break;
            case 1: {
                StrobeFragment strobeFragment1 = this.fragment;
                // strobeOn is flipped first; tr1 keeps the old state to choose between start and
                // stop.
                boolean tr1 = strobeFragment1.strobeOn;
                strobeFragment1.strobeOn = !tr1;

                if (!tr1) {
                    boolean canStart;
                    // the camera flash strobe needs the camera permission
                    if (strobeFragment1.strobe instanceof CameraFlashStrobe
                            && PermissionHelper.checkPermission(strobeFragment1.i(), "android.permission.CAMERA") != 0) {
                        // Without a host, or below API 23, no rationale is shown and the
                        // permission is requested directly.
                        s_2 host = strobeFragment1.v;
                        if (host != null && (BuildVersions.isAtLeastT() || !TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                                "android.permission.CAMERA")) && Build.VERSION.SDK_INT >= 23
                                ? ActivityHelper.shouldShowRationale(host.r, "android.permission.CAMERA") : false) {
                            // The snackbar action reuses kind 0, so tapping it requests the camera
                            // permission.
                            MessageBar bar = MessageBar.make(strobeFragment1.snackbarAnchor, 2131755067, 0);
                            ClickListener listener = new ClickListener(strobeFragment1, 0);
                            CharSequence text = bar.context.getText(2131755118);
                            Button actionView = ((SnackbarContentLayout) bar.layout.getChildAt(0)).getActionView();
                            // An empty action text hides the action button and removes its
                            // listener.
                            if (!TextUtils.isEmpty(text)) {
                                bar.hasAction = true;
                                actionView.setVisibility(0);
                                actionView.setText(text);
                                actionView.setOnClickListener(new MessageBarActionListener(bar, listener));
                            } else {
                                actionView.setVisibility(8);
                                actionView.setOnClickListener(null);
                                bar.hasAction = false;
                            }
                            bar.show();
                        } else {
                            strobeFragment1.launchPermissionRequest(new String[]{
                                    "android.permission.CAMERA"
                            });
                        }
                        canStart = false;
                    } else {
                        canStart = true;
                    }
                    if (canStart) {
                        strobeFragment1.setRunning(true);
                        strobeFragment1.updateDisplay(strobeFragment1.seekBar.getProgress(), true);
                        strobeFragment1.strobe.startStrobe();
                    } else {
                        // Undoes the flip made above, since the strobe did not start; the next
                        // click tries again.
                        strobeFragment1.strobeOn = false;
                    }
                } else {
                    // Stopping needs no permission check.
                    strobeFragment1.setRunning(false);
                    int progress1 = strobeFragment1.seekBar.getProgress();
                    strobeFragment1.updateDisplay(progress1, false);
                    strobeFragment1.strobe.stopStrobe();
                }
                break;
            }
            default: {
                DialogBuilder builder = new DialogBuilder(this.fragment.K());
                DialogParams params = (DialogParams) builder.params;
                params.title = params.context.getText(2131755120);

                Context ctx = params.context;
                params.message = ctx.getText(2131755119);

                params.iconId = 2131165350;

                // The positive button only closes the dialog; its listener does nothing.
                NoOpDialogListener dummyListener = new NoOpDialogListener();
                params.positiveText = ctx.getText(2131755118);
                params.positiveListener = dummyListener;

                builder.create().show();
                break;
            }
        }
    }
}
