/*
 * Holds a table from each a_2 ordinal to a case number, filled once when the class loads.
 */
package com.google.android.gms.ads.w.a.a;

final class c_2 {
    static final int[] $SwitchMap$com$google$android$gms$ads$w$a$a$a_2;

    static {
        a_2.values();
        // Ordinal 1 maps to 1, ordinal 0 to 2 and ordinal 2 to 3; each write catches
        // NoSuchFieldError on its own.
        $SwitchMap$com$google$android$gms$ads$w$a$a$a_2 = new int[3];
        try {
            $SwitchMap$com$google$android$gms$ads$w$a$a$a_2[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$ads$w$a$a$a_2[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$ads$w$a$a$a_2[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
