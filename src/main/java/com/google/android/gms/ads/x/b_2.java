/*
 * Deprecated interface of eight callbacks; X receives an int code and n0 a zf.
 */
package com.google.android.gms.ads.x;

import com.google.android.gms.internal.ads.zf;

@Deprecated
public interface b_2 {
    void A();

    void X(int code);

    void b0();

    void d0();

    void f0();

    void m0();

    void n0(zf info);

    void y();
}
