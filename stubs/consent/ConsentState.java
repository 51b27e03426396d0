// Stand-in for the consent SDK: the app's consent state, kept in SharedPreferences.
package consent;

import android.content.Context;
import android.content.SharedPreferences;
import M1.FormProvider;
import S1.PrivacyOptionsRequirementStatus;
import request.ConsentRequest;

public class ConsentState {
    public final Object lock = new Object();
    public boolean updateRequested;
    public boolean retryRequestInProgress;
    public ConsentRequest request;
    public final FormProvider form = new FormProvider();
    public final ConsentComponent component;
    // The stored info, "required" or "obtained"; null until an update stored one.
    public final ProviderFactory preferences;
    private final SharedPreferences prefs;

    protected ConsentState(ConsentComponent component) {
        this.component = component;
        prefs = ((Context) component.applicationProvider.get()).getSharedPreferences("consent_state", 0);
        preferences = new ProviderFactory(() -> prefs.getString("consent", null), 1);
    }

    public boolean canRequestAds() {
        return "obtained".equals(preferences.get());
    }

    public boolean consentRequired() {
        return "required".equals(preferences.get());
    }

    // Privacy options: required once the user was asked (a form was shown), not before.
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (preferences.get() == null) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return canRequestAds() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    // An info update: consent is required until a form was shown.
    public void recordUpdate() {
        if (!canRequestAds()) {
            prefs.edit().putString("consent", "required").commit();
        }
    }

    public void recordConsent() {
        prefs.edit().putString("consent", "obtained").commit();
    }

    public boolean hasConsentInfoUpdateBeenCalled() {
        synchronized (lock) {
            return updateRequested;
        }
    }

    public boolean isRetryRequestInProgress() {
        synchronized (lock) {
            return retryRequestInProgress;
        }
    }

    public void setRetryRequestInProgress(boolean inProgress) {
        synchronized (lock) {
            retryRequestInProgress = inProgress;
        }
    }
}
