package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzym;

import safeparcel.ParcelReader;

public final class SignalParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int code = 0;
        String text = null;
        String detail = null;
        zzym cause = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    code = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    text = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    detail = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    cause = ParcelReader.readParcelable(parcel, readInt, zzym.CREATOR);
                    break;
                case 5:
                    binder = ParcelReader.readBinder(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzym(code, text, detail, cause, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzym[size];
    }
}
