// Stand-in for the ad SDK's ad listener: joins x.a_2 (R) and x.b_2 (the other callbacks); every
// callback does nothing.
package com.google.android.gms.ads;

import com.google.android.gms.ads.x.a_2;
import com.google.android.gms.ads.x.b_2;
import com.google.android.gms.internal.ads.zf;

public class c_2 extends a_2 implements b_2 {
    @Override
    public void A() {
    }

    @Override
    public void X(int code) {
    }

    @Override
    public void b0() {
    }

    @Override
    public void d0() {
    }

    @Override
    public void f0() {
    }

    @Override
    public void m0() {
    }

    @Override
    public void n0(zf info) {
    }

    @Override
    public void y() {
    }
}
