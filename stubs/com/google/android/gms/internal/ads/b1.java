// Stand-in for the ad SDK's boolean flag: holds a flag name and its default value.
package com.google.android.gms.internal.ads;

public class b1 {
    private final String name;
    private final boolean defaultValue;

    private b1(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static b1 c(String name, boolean defaultValue) {
        return new b1(name, defaultValue);
    }
}
