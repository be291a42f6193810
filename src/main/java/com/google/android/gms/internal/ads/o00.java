/*
 * Provider whose get builds a new l00 from a Context, a be1 and a ud, each fetched from its own
 * h92 on every call.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class o00 implements w82 {
    private final h92 a;
    private final h92 b;
    private final h92 c;

    private o00(h92 contextProvider, h92 configProvider, h92 settingsProvider) {
        this.a = contextProvider;
        this.b = configProvider;
        this.c = settingsProvider;
    }

    /**
     * Static factory; the constructor is private.
     */
    public static o00 a(h92 contextProvider, h92 configProvider, h92 settingsProvider) {
        return new o00(contextProvider, configProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        return new l00((Context) this.a.get(), (be1) this.b.get(), (ud) this.c.get());
    }
}
