// Stand-in for the Kotlin coroutines runtime: async runs a block on its context's executor.
package o2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import r2.f;

public final class Coroutines {
    private Coroutines() {
    }

    // Combining with the empty context changes nothing.
    public static f plus(f context) {
        return context;
    }

    // Returns the pending result at once; the block runs on another thread.
    public static <T> Future<T> async(f context, Callable<T> block) {
        FutureTask<T> task = new FutureTask<>(block);
        context.executor.execute(task);
        return task;
    }
}
