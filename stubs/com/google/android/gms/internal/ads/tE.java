// Stand-in for Google Mobile Ads internals: player state, a boolean flag Q and its listener set o.
package com.google.android.gms.internal.ads;

public class tE {
    public boolean Q;
    public final Aq o;

    public tE(Aq o) {
        this.o = o;
    }
}
