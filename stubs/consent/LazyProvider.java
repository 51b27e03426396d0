// Stand-in for the consent SDK: another name of Lazy.
package consent;

public final class LazyProvider extends Lazy {
    LazyProvider(java.util.function.Supplier<?> provider) {
        super(provider);
    }
}
