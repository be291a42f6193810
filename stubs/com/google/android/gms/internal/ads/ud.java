// Stand-in for an ad SDK class (l00's settings): empty.
package com.google.android.gms.internal.ads;

public class ud {
}
