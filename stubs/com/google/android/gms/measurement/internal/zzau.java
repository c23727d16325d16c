/*
 * Writes plain Parcel fields in a fixed order, not the SafeParcel header format of the Play
 * services class, so it reads back only its own parcels.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the measurement SDK's event parcel (play-services-measurement is not served): an
 * event's name, parameters, origin and time.
 */
public final class zzau implements Parcelable {
    public static final Creator<zzau> CREATOR = new Creator<zzau>() {
        @Override
        public zzau createFromParcel(Parcel in) {
            return new zzau(in.readString(), in.readBundle(zzau.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public zzau[] newArray(int size) {
            return new zzau[size];
        }
    };

    public final String c0;
    public final Bundle d0;
    public final String e0;
    public final long f0;

    public zzau(String name, Bundle params, String origin, long time) {
        this.c0 = name;
        this.d0 = params;
        this.e0 = origin;
        this.f0 = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(c0);
        out.writeBundle(d0);
        out.writeString(e0);
        out.writeLong(f0);
    }
}
