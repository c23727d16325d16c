package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK internal (play-services-ads is not served): the request configuration
 * that the settings manager is given; nothing reads it.
 */
public final class zzads {
}
