// Stand-in for an ad SDK class (l00's config): empty.
package com.google.android.gms.internal.ads;

public class be1 {
}
