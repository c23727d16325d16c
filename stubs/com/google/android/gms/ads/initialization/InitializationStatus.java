package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's initialization status (play-services-ads is not served); nothing reads it. */
public interface InitializationStatus {
}
