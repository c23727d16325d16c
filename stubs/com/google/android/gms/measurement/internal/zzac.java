package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the measurement SDK's conditional user property parcel (play-services-measurement
 * is not served): the app id (c0), origin, the property (e0), its creation time, whether it is
 * active, the event that triggers it with its timeout, and the events sent when it is triggered,
 * times out or expires.
 */
public final class zzac implements Parcelable {
    public static final Creator<zzac> CREATOR = new Creator<zzac>() {
        @Override
        public zzac createFromParcel(Parcel in) {
            ClassLoader loader = zzac.class.getClassLoader();
            return new zzac(in.readString(), in.readString(), in.readParcelable(loader), in.readLong(), in.readInt() != 0,
                    in.readString(), in.readParcelable(loader), in.readLong(), in.readParcelable(loader), in.readLong(),
                    in.readParcelable(loader));
        }

        @Override
        public zzac[] newArray(int size) {
            return new zzac[size];
        }
    };

    public String c0;
    public String d0;
    public zzlk e0;
    public long f0;
    public boolean g0;
    public String h0;
    public zzau i0;
    public long j0;
    public zzau k0;
    public long l0;
    public zzau m0;

    public zzac(zzac other) {
        this(other.c0, other.d0, other.e0, other.f0, other.g0, other.h0, other.i0, other.j0, other.k0, other.l0, other.m0);
    }

    public zzac(String appId, String origin, zzlk property, long creationTimestamp, boolean active, String triggerEventName,
            zzau timedOutEvent, long triggerTimeout, zzau triggeredEvent, long timeToLive, zzau expiredEvent) {
        this.c0 = appId;
        this.d0 = origin;
        this.e0 = property;
        this.f0 = creationTimestamp;
        this.g0 = active;
        this.h0 = triggerEventName;
        this.i0 = timedOutEvent;
        this.j0 = triggerTimeout;
        this.k0 = triggeredEvent;
        this.l0 = timeToLive;
        this.m0 = expiredEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(c0);
        out.writeString(d0);
        out.writeParcelable(e0, flags);
        out.writeLong(f0);
        out.writeInt(g0 ? 1 : 0);
        out.writeString(h0);
        out.writeParcelable(i0, flags);
        out.writeLong(j0);
        out.writeParcelable(k0, flags);
        out.writeLong(l0);
        out.writeParcelable(m0, flags);
    }
}
