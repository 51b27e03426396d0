// Stand-in for the Kotlin coroutines runtime: the default dispatcher, a pool of daemon threads.
package o2;

import java.util.concurrent.Executors;

import r2.f;

public final class z_2 {
    public static final f a = new f(Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "coroutine-worker");
        thread.setDaemon(true);
        return thread;
    }));

    private z_2() {
    }
}
