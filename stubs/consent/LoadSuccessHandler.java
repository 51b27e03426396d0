// Stand-in for the consent SDK: shows a loaded form.
package consent;

import android.app.Activity;
import app.strobe.callbacks.ResultCallback;

public final class LoadSuccessHandler {
    private final Activity activity;
    private final ResultCallback callback;

    public LoadSuccessHandler(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onConsentFormLoadSuccess(k1.ConsentForm form) {
        form.show(activity, callback);
    }
}
