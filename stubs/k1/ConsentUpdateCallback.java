// Stand-in for the consent SDK: ends a retried update by clearing the retry flag.
package k1;

import consent.ConsentState;
import listeners.ConsentUpdateFailureListener;
import listeners.ConsentUpdateSuccessListener;

public final class ConsentUpdateCallback implements ConsentUpdateSuccessListener, ConsentUpdateFailureListener {
    private final ConsentState info;

    public ConsentUpdateCallback(ConsentState info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        info.setRetryRequestInProgress(false);
    }

    @Override
    public void onConsentInfoUpdateFailure(errors.FormError error) {
        info.setRetryRequestInProgress(false);
    }
}
