/*
 * Provider whose get builds a new po0 from a Context and an ih, each taken from its own h92 at
 * call time.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class oo0 implements w82 {
    private final h92 a;
    private final h92 b;

    private oo0(h92 contextProvider, h92 dependencyProvider) {
        this.a = contextProvider;
        this.b = dependencyProvider;
    }

    /**
     * The only way to create one, since the constructor is private.
     */
    public static oo0 a(h92 contextProvider, h92 dependencyProvider) {
        return new oo0(contextProvider, dependencyProvider);
    }

    @Override
    public final Object get() {
        return new po0((Context) this.a.get(), (ih) this.b.get());
    }
}
