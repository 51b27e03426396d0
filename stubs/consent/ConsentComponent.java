// Stand-in for the consent SDK: the app's one component; it makes and hands out the parts.
package consent;

import android.content.Context;
import com.google.android.gms.internal.ads.Gh;
import di.InstanceProvider;
import k1.ConsentHost;
import k1.ConsentSdk;

public final class ConsentComponent {
    public static ConsentComponent instance;

    public final InstanceProvider applicationProvider;
    public final ConsentExecutor executor = new k1.ConsentExecutor();
    public final Lazy consentStateProvider;
    public final Lazy consentInfoProvider;
    public final Lazy formLoaderProvider;
    public final Lazy consentHost;
    public final Lazy handlerProvider = Lazy.of(new InstanceProvider(ConsentSdk.handler));
    public final Lazy executorProvider = Lazy.of(new InstanceProvider(executor));
    // No server to ask and no web page in a form: nothing to provide.
    public final Lazy requesterProvider = null;
    public final Gh browserProvider = null;
    // The consent state once something asked for it (MainActivity, V1.AdConsentManager); null before.
    public final Lazy consentInfo;

    private ConsentComponent(Context application) {
        applicationProvider = new InstanceProvider(application);
        consentStateProvider = consentInfoProvider = Lazy.of(() -> new ConsentInfo(this));
        consentInfo = Lazy.of(() -> consentStateProvider.value);
        formLoaderProvider = Lazy.of(() -> new FormLoader(this));
        consentHost = Lazy.of(() -> new ConsentHost(this));
    }

    public static synchronized ConsentComponent getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentComponent(context.getApplicationContext());
        }
        return instance;
    }

    public static ConsentComponent of(Context context) {
        return getInstance(context);
    }
}
