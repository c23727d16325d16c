/*
 * Routes karaoke effect settings for types 6, 7 and 8 to the Reverber, Effect and VocalRemoval
 * device properties through SwissUtil, and hands every other type to the base pitch-score model.
 * Setters, maximums and current values share this type-to-property mapping, while minimums are
 * fixed numbers chosen per type.
 */
package com.daldatia.page.kuro.karaoke.normal.karaoke;

import app.audio3.DeviceProperty;
import app.audio3.SwissUtil;

public class KaraokeModelImpl extends KaraokeInterface.KaraokeModel {

    @Override
    public void setPlayerEffect(int type, float effect) {
        // Each matched case writes straight to the device property, and unmatched types fall
        // through to the superclass so the base effects keep working.
        switch (type) {
            case 6:
                SwissUtil.INSTANCE.setProperty(DeviceProperty.Reverber, effect);
                break;

            case 7:
                SwissUtil.INSTANCE.setProperty(DeviceProperty.Effect, effect);
                break;

            case 8:
                SwissUtil.INSTANCE.setProperty(DeviceProperty.VocalRemoval, effect);
                break;

            default:
                super.setPlayerEffect(type, effect);
                break;
        }
    }
    @Override
    public int getEffectMax(int type) {
        switch (type) {
            case 6:
                return SwissUtil.INSTANCE.getMaxValue(DeviceProperty.Reverber);
            case 7:
                return SwissUtil.INSTANCE.getMaxValue(DeviceProperty.Effect);
            case 8:
                return SwissUtil.INSTANCE.getMaxValue(DeviceProperty.VocalRemoval);
            default:
                return super.getEffectMax(type);
        }
    }

    @Override
    public int getEffectMin(int type) {
        // Minimums come from this switch alone. Type 3 floors at -6, type 9 at -500, and every
        // other type, including 6, 7 and 8, floors at 0.
        switch (type) {
            case 3:
                return -6;
            case 6:
                SwissUtil.INSTANCE.getMinValue(DeviceProperty.Reverber);
                return 0;
            case 7:
                SwissUtil.INSTANCE.getMinValue(DeviceProperty.Effect);
                return 0;
            case 8:
                SwissUtil.INSTANCE.getMinValue(DeviceProperty.VocalRemoval);
                return 0;
            case 9:
                return -500;
            default:
                return 0;
        }
    }

    @Override
    public float getEffectRaw(int type) {
        switch (type) {
            case 6:
                // The device reports these values as ints, which are widened to float to fit the
                // return type.
                return SwissUtil.INSTANCE.getIntProperty(DeviceProperty.Reverber);
            case 7:
                return SwissUtil.INSTANCE.getIntProperty(DeviceProperty.Effect);
            case 8:
                return SwissUtil.INSTANCE.getIntProperty(DeviceProperty.VocalRemoval);
            default:
                return super.getEffectRaw(type);
        }
    }

}
