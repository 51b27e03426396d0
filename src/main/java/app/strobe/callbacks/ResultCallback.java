/*
 * Handles the outcome of a consent form step, chosen by kind. Kind 0 treats target as the main
 * activity and starts ad work once ads may be requested. Any other kind treats target as the about
 * screen's fragment and confirms updated privacy options. A null error means success.
 */
package app.strobe.callbacks;

import android.util.Log;
import android.view.View;

import com.evralia.strobe.MainActivity;
import com.evralia.strobe.R;
import com.google.android.material.snackbar.Snackbar;

import errors.FormError;
import eu.evralia.commonlibrary.AboutActivity;

public final class ResultCallback {

    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void handleResult(FormError formError) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                // An error is only logged, and ads still start if consent already allows them.
                if (formError != null) {
                    Log.w("tagStrobeActivity", formError.errorCode + ": " + formError.message);
                }
                if (activity.adsController.canRequestAds()) {
                    activity.startWorkerThread();
                }
                break;
            }
            default: {
                AboutActivity.AboutFragment fragment = (AboutActivity.AboutFragment) this.target;
                // The snackbar shows only when there was no error and the view is not null.
                if (formError == null) {
                    // getView is null once the fragment's view is gone, and the snackbar is
                    // skipped then.
                    View view = fragment.getView();
                    if (view != null) {
                        Snackbar bar = Snackbar.make(view, R.string.privacy_options_updated, Snackbar.LENGTH_SHORT);
                        bar.show();
                    }
                }
                break;
            }
        }
    }
}
