// Stand-in for the consent SDK: hands on what value provides.
package consent;

import java.util.function.Supplier;

public final class ProviderFactory implements Supplier<Object> {
    public final Supplier<?> value;

    public ProviderFactory(Supplier<?> value, int kind) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value.get();
    }
}
