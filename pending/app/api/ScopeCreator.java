/*
 * Rebuilds a Scope from a Parcel by reading tagged fields up to the end position returned by
 * xe.a_2.y. That end is then passed to xe.a_2.m.
 */
package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = xe.a_2.y(parcel);
        // A field absent from the parcel leaves value null or version 0 in the Scope built.
        String value = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int as the field id. Id 1 is the
            // version, id 2 the scope string, and any other id is handed to xe.a_2.x.
            char c = (char) i;
            if (c == 1) {
                version = xe.a_2.s(parcel, i);
            } else if (c != 2) {
                xe.a_2.x(parcel, i);
            } else {
                value = xe.a_2.h(parcel, i);
            }
        }
        xe.a_2.m(parcel, end);
        return new Scope(version, value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Scope[i];
    }
}
