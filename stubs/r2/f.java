// Stand-in for the Kotlin coroutines runtime: a coroutine context, here just the executor blocks run on.
package r2;

import java.util.concurrent.Executor;

public final class f {
    public final Executor executor;

    public f(Executor executor) {
        this.executor = executor;
    }
}
