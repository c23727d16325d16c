package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK internal (play-services-ads is not served): a native ad's image, as
 * NativeAdContent lists them.
 */
public final class zzzb {
}
