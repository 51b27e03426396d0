// Stand-in for the consent SDK: the main-thread handler.
package k1;

import android.os.Handler;
import android.os.Looper;

public final class ConsentSdk {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    // Forms are shown on the main thread only.
    public static void initialize() {
        consent.Threads.checkMainThread();
    }
}
