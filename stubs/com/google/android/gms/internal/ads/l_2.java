// Stand-in for Google Mobile Ads internals: an owner reaching a tE through b.d.
package com.google.android.gms.internal.ads;

public class l_2 {
    public static class Inner {
        public tE d;

        public Inner(tE d) {
            this.d = d;
        }
    }

    public Inner b;

    public l_2(tE d) {
        this.b = new Inner(d);
    }
}
