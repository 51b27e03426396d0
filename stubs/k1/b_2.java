// Stand-in for the consent SDK: the k1 name of ConsentComponent.
package k1;

import android.content.Context;
import consent.Lazy;

public final class b_2 extends consent.ConsentComponent {
    // The consent state once something asked for it (MainActivity, V1.AdConsentManager); null before.
    public final Lazy consentInfo = Lazy.of(() -> consentStateProvider.value);

    public b_2(Context application) {
        super(application);
    }
}
