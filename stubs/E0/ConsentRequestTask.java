// Stand-in for the consent SDK: the retried info update.
package E0;

import android.app.Activity;
import k1.ConsentUpdateCallback;

public final class ConsentRequestTask extends tasks.ConsentUpdateTask {
    public ConsentRequestTask(consent.ConsentComponent platform, Activity activity, M1.FormProvider form,
            ConsentUpdateCallback success, ConsentUpdateCallback failure) {
        super(platform, activity, form, success, failure);
    }
}
