/*
 * Writes plain Parcel fields, with the value through writeValue, not the Play services SafeParcel
 * format, so only its own parcels read back.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the measurement SDK's user property parcel (play-services-measurement is not
 * served): a property's name, set time, value and origin.
 */
public final class zzlk implements Parcelable {
    public static final Creator<zzlk> CREATOR = new Creator<zzlk>() {
        @Override
        public zzlk createFromParcel(Parcel in) {
            return new zzlk(in.readString(), in.readLong(), in.readValue(zzlk.class.getClassLoader()), in.readString());
        }

        @Override
        public zzlk[] newArray(int size) {
            return new zzlk[size];
        }
    };

    public final String c0;
    public final long d0;
    public final Object e0;
    public final String f0;

    public zzlk(String name, long time, Object value, String origin) {
        this.c0 = name;
        this.d0 = time;
        this.e0 = value;
        this.f0 = origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(c0);
        out.writeLong(d0);
        out.writeValue(e0);
        out.writeString(f0);
    }
}
