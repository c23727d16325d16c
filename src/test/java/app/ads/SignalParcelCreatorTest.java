/*
 * Checks that SignalParcelCreator rebuilds a zzym from a parcel in two cases. In the first, zzym's
 * own writeToParcel writes an error with a nested cause. In the second, SafeParcelWriter writes
 * the fields one by one, including a field number the reader does not use.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.zzym;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The ads error parcel reader: fields by number, a nested cause, unknown fields skipped. */
@RunWith(AndroidJUnit4.class)
public class SignalParcelCreatorTest {
    @Test
    public void readsFieldsAndSkipsUnknownOnes() {
        Parcel parcel = Parcel.obtain();
        // The outer error's int and two strings read back into c0, d0 and e0, and the nested error
        // reads back into f0, whose null third value stays null.
        new zzym(3, "No fill", "ads", new zzym(1, "inner", null, null, null), null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        zzym error = (zzym) new SignalParcelCreator().createFromParcel(parcel);
        assertEquals(3, error.c0);
        assertEquals("No fill", error.d0);
        assertEquals("ads", error.e0);
        assertEquals("inner", error.f0.d0);
        assertNull(error.f0.e0);
        parcel.recycle();

        parcel = Parcel.obtain();
        // The object header records the object's length, so the reader can tell where the object
        // ends.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 comes before field 1 and is one the reader does not use, so it has to be skipped
        // by its recorded size before field 1 can be read; d0, which is absent from the parcel,
        // stays null.
        SafeParcelWriter.writeString(parcel, 9, "later field", false);
        SafeParcelWriter.writeInt(parcel, 1, 7);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        error = (zzym) new SignalParcelCreator().createFromParcel(parcel);
        assertEquals(7, error.c0);
        assertNull(error.d0);
        parcel.recycle();
    }
}
