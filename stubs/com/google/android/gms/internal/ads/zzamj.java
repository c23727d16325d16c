package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK internal (play-services-ads is not served): a mediation adapter's
 * initialization status.
 */
public final class zzamj {
}
