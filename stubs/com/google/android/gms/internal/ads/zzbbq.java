package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK internal (play-services-ads is not served): the ad request settings that
 * the app's ads pieces hold and pass on; nothing reads them.
 */
public final class zzbbq {
}
