// Stand-in for the Kotlin coroutines runtime: runBlocking-style wait for a pending result.
package d1;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class a_2 {
    private a_2() {
    }

    // Waits for the result; the block's failure is thrown as is (checked ones wrapped).
    public static <T> T i(Future<T> pending) {
        try {
            return pending.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
