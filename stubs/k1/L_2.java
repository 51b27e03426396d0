// Stand-in for the consent SDK: the k1 name of Lazy.
package k1;

public final class L_2 extends consent.LazyProvider {
    public L_2(java.util.function.Supplier<?> provider) {
        super(provider);
    }
}
