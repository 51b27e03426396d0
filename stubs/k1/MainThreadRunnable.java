// Stand-in for the consent SDK: reports an error code to a callback.
package k1;

import app.strobe.callbacks.ResultCallback;

public final class MainThreadRunnable implements Runnable {
    private static final String[] MESSAGES = {"No consent information.", "No valid consent information yet.",
            "Privacy options are not required.", "No form is loaded."};
    private final ResultCallback callback;
    private final int code;

    public MainThreadRunnable(ResultCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.handleResult(new errors.FormError(code, MESSAGES[code]));
    }
}
