// Stand-in for the consent SDK: makes its object on the first get() and keeps it.
package consent;

import java.util.function.Supplier;

public class Lazy implements Supplier<Object> {
    private final Supplier<?> provider;
    public volatile Object value;

    protected Lazy(Supplier<?> provider) {
        this.provider = provider;
    }

    // A LazyProvider, so that either name can be cast to.
    public static Lazy of(Supplier<?> provider) {
        return new LazyProvider(provider);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = provider.get();
        }
        return value;
    }
}
