// Stand-in for the consent SDK: holds the loaded form.
package k1;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import consent.ConsentComponent;

public final class ConsentHost {
    public final AtomicReference<ConsentForm> formReference = new AtomicReference<>();
    public final ConsentComponent component;
    public final Executor executor;

    public ConsentHost(ConsentComponent component) {
        this.component = component;
        executor = component.executor;
    }
}
