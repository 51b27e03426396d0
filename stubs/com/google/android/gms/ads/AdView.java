// Stand-in for Google Mobile Ads: a placeholder banner view; with no ad server every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final int ERROR_CODE_NO_FILL = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    // Marks the load as running; the no-fill failure is reported later on the main Looper.
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        loading = true;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    // A pending load is dropped and never reported.
    public void destroy() {
        destroyed = true;
        loading = false;
    }
}
