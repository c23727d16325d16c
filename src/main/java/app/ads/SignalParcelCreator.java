/*
 * Parcelable creator that rebuilds a zzym from a safe-parcel object. It reads tagged fields until
 * the object's end, then builds the value from a code, two strings, a nested zzym cause and a
 * binder.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzym;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignalParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns this object's end position, so the loop stops at its
        // boundary even when more data follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps these defaults: 0 for the code and null for the
        // rest.
        int code = 0;
        String text = null;
        String detail = null;
        zzym cause = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of each header, which hold the field id. Unknown
            // ids are skipped, so a parcel with extra fields still parses.
            switch ((char) readInt) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    detail = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    cause = SafeParcelReader.createParcelable(parcel, readInt, zzym.CREATOR);
                    break;
                case 5:
                    binder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if reading did not end exactly at the end position, which catches a field length
        // that disagrees with the object size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzym(code, text, detail, cause, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives the array form required by Parcelable.Creator, sized as asked.
        return new zzym[size];
    }
}
