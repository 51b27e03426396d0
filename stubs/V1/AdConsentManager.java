// Stand-in for the consent SDK: the per-process manager; making it brings up the app's consent state.
package V1;

import android.content.Context;

public final class AdConsentManager {
    public static AdConsentManager instance;

    public final Object consentState;

    public AdConsentManager(Context applicationContext) {
        consentState = consent.ConsentComponent.getInstance(applicationContext).consentStateProvider.get();
    }
}
