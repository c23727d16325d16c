package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.ads.SignalParcelCreator;

/**
 * Stand-in for the ads SDK's error parcel (play-services-ads is not served): a code, a message, a
 * domain, the error that caused it and a binder, written as the app's SignalParcelCreator reads
 * them (fields 1 to 5).
 */
public final class zzym implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Creator<zzym> CREATOR = new SignalParcelCreator();

    public final int c0;
    public final String d0;
    public final String e0;
    public final zzym f0;
    public final IBinder g0;

    public zzym(int code, String message, String domain, zzym cause, IBinder binder) {
        this.c0 = code;
        this.d0 = message;
        this.e0 = domain;
        this.f0 = cause;
        this.g0 = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, c0);
        SafeParcelWriter.writeString(out, 2, d0, false);
        SafeParcelWriter.writeString(out, 3, e0, false);
        SafeParcelWriter.writeParcelable(out, 4, f0, flags, false);
        SafeParcelWriter.writeIBinder(out, 5, g0, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
