// Stand-in for Google Mobile Ads internals: holds a native ad's view and its two view maps.
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.Map;

public class Dk {
    private final View view;
    private final Map<String, ?> assetViews;
    private final Map<String, ?> clickViews;

    public Dk(View view, Map<String, ?> assetViews, Map<String, ?> clickViews) {
        this.view = view;
        this.assetViews = assetViews;
        this.clickViews = clickViews;
    }

    public View zzf() {
        return view;
    }

    public Map<String, ?> zzl() {
        return assetViews;
    }

    public Map<String, ?> zzm() {
        return clickViews;
    }
}
