// Stand-in for the consent SDK: the k1 name of consent.ConsentExecutor.
package k1;

public final class ConsentExecutor extends consent.ConsentExecutor {
}
