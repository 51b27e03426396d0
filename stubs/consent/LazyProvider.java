// Stand-in for the consent SDK: another name of Lazy.
package consent;

public class LazyProvider extends Lazy {
    protected LazyProvider(java.util.function.Supplier<?> provider) {
        super(provider);
    }
}
