/*
 * Stateless singleton that saves each consumed NotificationSettings through KuroAppUtils, plus a
 * helper that gives a WheelView a RangeItemSource spanning the given from and to values.
 */
package com.daldatia.base;

import com.bigkoo.pickerview.lib.WheelView;

import app.list.RangeItemSource;
import app.util.KuroAppUtils;
import app.util.NotificationSettings;
import io.reactivex.functions.Consumer;

public final class WheelBinder implements Consumer{

    public static final WheelBinder INSTANCE = new WheelBinder();

    public static void bindAdapter(int from, int to, WheelView wv) {
        wv.setAdapter(new RangeItemSource(from, to));
    }

    @Override
    public void accept(Object notf) {
        KuroAppUtils.saveNotificationSettings((NotificationSettings) notf);
    }
}
