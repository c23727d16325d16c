/*
 * Supplies a padding of 22.5 dp converted to pixels for the captured context, computed anew on
 * each invoke.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio3.Utils;

public final class DanmakuPaddingSupplier extends Lambda implements Function0 {
    public final /* synthetic */ Context $context;

    public DanmakuPaddingSupplier(Context context) {
        super(0);
        this.$context = context;
    }

    @Override // Function0
    public final Object invoke() {
        return Utils.dpToPx(this.$context, 22.5F);
    }
}
