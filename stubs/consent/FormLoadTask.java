// Stand-in for the consent SDK: builds a form from its config, keeps it in the host and hands it on.
package consent;

import android.content.Context;
import java.util.function.Supplier;
import k1.ConsentHost;
import k1.ConsentForm;

public final class FormLoadTask {
    private final Supplier<?> application;
    private final Supplier<?> config;

    public FormLoadTask(Supplier<?> application, Supplier<?> config) {
        this.application = application;
        this.config = config;
    }

    // Nothing is fetched, so loading cannot fail.
    public void load(LoadSuccessHandler successHandler, delegates.DelegateProvider failureHandler) {
        ConsentForm form = new ConsentForm(((FormConfig) config.get()).state);
        Lazy host = ConsentComponent.getInstance((Context) application.get()).consentHost;
        ((ConsentHost) host.get()).formReference.set(form);
        successHandler.onConsentFormLoadSuccess(form);
    }
}
