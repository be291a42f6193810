// Stand-in for an ad SDK class (o11's dependency): empty.
package com.google.android.gms.internal.ads;

public class qe1 {
}
