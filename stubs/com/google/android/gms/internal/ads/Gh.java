// Stand-in for the consent SDK: hands on what its module provides.
package com.google.android.gms.internal.ads;

import java.util.function.Supplier;

public final class Gh implements Supplier<Object> {
    private final Supplier<?> module;

    public Gh(Supplier<?> source, Supplier<?> module, int kind, boolean flag) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.get();
    }
}
