/*
 * Provider whose get builds a new o11 from the qe1 its h92 supplies.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements w82 {
    private final h92 a;

    private l11(h92 provider) {
        this.a = provider;
    }

    public static l11 a(h92 provider) {
        return new l11(provider);
    }

    @Override
    public final Object get() {
        return new o11((qe1) this.a.get());
    }
}
