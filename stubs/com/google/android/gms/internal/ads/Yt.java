// Stand-in for Google Mobile Ads internals: a static int read by the caller.
package com.google.android.gms.internal.ads;

public final class Yt {
    public static int a;

    private Yt() {
    }
}
