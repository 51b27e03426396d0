// Stand-in for the consent SDK: an info update; with no server it stores its result, readies the
// privacy options form once consent was obtained, and reports success on the main thread.
package tasks;

import android.app.Activity;
import consent.ConsentComponent;
import consent.ConsentState;
import listeners.ConsentUpdateFailureListener;
import listeners.ConsentUpdateSuccessListener;

public class ConsentUpdateTask implements Runnable {
    private final ConsentComponent component;
    private final ConsentUpdateSuccessListener success;

    // Without a server the activity and the request's parameters change nothing, and it cannot fail.
    public ConsentUpdateTask(ConsentComponent component, Activity activity, Object request,
            ConsentUpdateSuccessListener success, ConsentUpdateFailureListener failure) {
        this.component = component;
        this.success = success;
    }

    @Override
    public void run() {
        ConsentState state = (ConsentState) component.consentStateProvider.get();
        state.recordUpdate();
        // Consent stored earlier: the privacy options form is ready in the host, as after a form load.
        if (state.canRequestAds()) {
            new G1.FormReloadTask((k1.ConsentHost) component.consentHost.get(), 27).run();
        }
        k1.ConsentSdk.handler.post(success::onConsentInfoUpdateSuccess);
    }
}
