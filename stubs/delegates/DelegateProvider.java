// Stand-in for the consent SDK: hands on its delegate, or a load failure to its callback.
package delegates;

import app.strobe.callbacks.ResultCallback;
import consent.Lazy;

public final class DelegateProvider implements java.util.function.Supplier<Object> {
    private final ResultCallback callback;
    public Lazy delegate;

    public DelegateProvider(int kind) {
        this(null, kind);
    }

    public DelegateProvider(ResultCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public Object get() {
        return delegate.get();
    }

    public void onFailure(errors.FormError error) {
        callback.handleResult(error);
    }
}
