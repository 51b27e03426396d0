// Stand-in for the consent SDK: makes its object on the first get() and keeps it.
package consent;

import java.util.function.Supplier;

public class Lazy implements Supplier<Object> {
    private final Supplier<?> provider;
    public volatile Object value;

    protected Lazy(Supplier<?> provider) {
        this.provider = provider;
    }

    // An L_2, so that each of the three names can be cast to.
    public static Lazy of(Supplier<?> provider) {
        return new k1.L_2(provider);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = provider.get();
        }
        return value;
    }
}
