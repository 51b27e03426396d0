// Stand-in for the consent SDK: a form without a page: showing it records consent and dismisses it.
package k1;

import android.app.Activity;
import app.strobe.callbacks.ResultCallback;
import consent.ConsentState;

public final class ConsentForm {
    private final ConsentState state;

    public ConsentForm(ConsentState state) {
        this.state = state;
    }

    public void show(Activity activity, ResultCallback callback) {
        consent.Threads.checkMainThread();
        state.recordConsent();
        ConsentSdk.handler.post(() -> callback.handleResult(null));
    }
}
