// Stand-in for Google Mobile Ads internals: an event carrying a kind and a boolean value.
package com.google.android.gms.internal.ads;

public final class X_2 {
    public final int kind;
    public final boolean value;

    public X_2(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
