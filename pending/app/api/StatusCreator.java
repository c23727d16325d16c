/*
 * Rebuilds a Status from a Parcel with the same tagged-field loop as the scope reader. It gathers
 * five values and passes them to the Status constructor once the end position is reached.
 */
package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = xe.a_2.y(parcel);
        // Any field missing from the parcel stays null or 0 in the Status built.
        PendingIntent pendingIntent = null;
        String message = null;
        ConnectionResult connectionResult = null;
        int version = 0;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // Ids 1 to 4 fill status code, message, pending intent and connection result, id 1000
            // fills version, and all other ids go to xe.a_2.x. For example, a header whose low 16
            // bits equal 1000 sets version, not statusCode.
            char c = (char) i;
            if (c == 1) {
                statusCode = xe.a_2.s(parcel, i);
            } else if (c == 2) {
                message = xe.a_2.h(parcel, i);
            } else if (c == 3) {
                // Nested parcelables are read through their own CREATOR.
                pendingIntent = xe.a_2.g(parcel, i, PendingIntent.CREATOR);
            } else if (c == 4) {
                connectionResult = xe.a_2.g(parcel, i, ConnectionResult.CREATOR);
            } else if (c != 1000) {
                xe.a_2.x(parcel, i);
            } else {
                version = xe.a_2.s(parcel, i);
            }
        }
        xe.a_2.m(parcel, end);
        return new Status(version, statusCode, message, pendingIntent, connectionResult);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
