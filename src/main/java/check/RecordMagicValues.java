/*
 * Holds a recording's mix and effect settings; RecordData.clone copies them so that each record
 * keeps its own. Reverb and EQ are read from GamePrefs under fixed keys each time an instance is
 * made, with 0.5 and 50 passed as the defaults; the other settings start at fixed values.
 */
package check;

import app.util.GamePrefs;

import java.io.Serializable;

public class RecordMagicValues implements Serializable,Cloneable {
    public float accValue = 1f, recValue = 1.5f;
    /**
     * Read when the object is constructed, so a later change in the prefs does not reach existing
     * instances.
     */
    public float magicValue = GamePrefs.getFloat2("KURO_ECHO_REVERB_VALUE", 0.5f);
    public int keyValue = 0;
    public int eqValue = GamePrefs.getInt2("KURO_EQ_VALUE", 50);
    public boolean isHeadSet;
    public int adjust = 0;
    /** Playback speed, 1 as recorded. */
    public float tempo = 1f;
    public int effectType;
    public int seekMode;
    /** The record's type (RecordData.recordType) when the values were taken. */
    public int recordType;
    public boolean enabled;
    /** The dry vocal is uploaded with the mix. */
    public boolean uploadVocal;

    @Override
    public RecordMagicValues clone(){
        try {
            return (RecordMagicValues)super.clone();
        }catch (CloneNotSupportedException e){
            throw sneakyThrow(e);
        }
    }


    @Override
    public String toString() {
        return "MagicValueInfo{" +
                "accValue=" + accValue +
                ", recValue=" + recValue +
                ", magicValue=" + magicValue +
                ", keyValue=" + keyValue +
                ", eqValue=" + eqValue +
                ", isHeadSet=" + isHeadSet +
                ", adjust=" + adjust +
                ", tempo=" + tempo +
                ", effectType=" + effectType +
                ", seekMode=" + seekMode +
                ", enabled=" + enabled +
                ", uploadVocal=" + uploadVocal +
                '}';
    }

    // rethrows the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
