package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for the Play services ads overlay description (play-services-ads is not served):
 * only the fields that app.audio3.Logger2.startAdOverlay reads. Nothing in the app fills one in.
 */
public class AdOverlayInfoParcel implements Parcelable {
    /** The overlay type; 4 is an overlay opened through the launcher. */
    public int m0;
    public Object e0;
    public OverlayListener d0;
    public ActivityHolder f0 = new ActivityHolder();
    public LaunchInfo c0;
    public Object k0;
    public ClientInfo o0 = new ClientInfo();

    public interface OverlayListener {
        void onOverlayClosed();
    }

    public static class ActivityHolder {
        public Activity activity;

        public Activity h() {
            return activity;
        }
    }

    public static class LaunchInfo {
        /** Whether the launch may use the activity instead of the given context. */
        public boolean l0;
        public Object k0;
    }

    public static class ClientInfo {
        /** Whether the overlay uses the client jar. */
        public boolean f0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m0);
    }
}
