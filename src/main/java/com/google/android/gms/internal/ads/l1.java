/*
 * Three boolean flags, each created by b1.c from a key and false.
 */
package com.google.android.gms.internal.ads;

public final class l1 {
    public static b1 a = b1.c("gad:force_dynamite_loading_enabled", false);
    public static b1 b = b1.c("gad:force_local_loading_enabled", false);
    public static b1 c = b1.c("gads:sdk_csi_write_to_file", false);
}
