// Stand-in for Google Mobile Ads internals: a native ad holder (its Dk, scale type and the binder it hands them to).
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

public class fk {
    // Receives the views of a native ad; a test passes a lambda to see the call.
    public interface Binder {
        void i(Object owner, View view, Map assetViews, Map clickViews, boolean enabled,
                ImageView.ScaleType scaleType, int flags);
    }

    public Dk u;
    public Binder l;
    private final ImageView.ScaleType scaleType;

    public fk(Dk u, ImageView.ScaleType scaleType, Binder l) {
        this.u = u;
        this.scaleType = scaleType;
        this.l = l;
    }

    public ImageView.ScaleType p() {
        return scaleType;
    }
}
