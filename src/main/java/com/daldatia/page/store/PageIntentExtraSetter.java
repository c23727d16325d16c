/*
 * Kotlin function object that, when invoked with an Intent, stores the page number captured at
 * construction under the "intent_key_page" extra and returns Unit; a null intent fails the
 * parameter check.
 */
package com.daldatia.page.store;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageIntentExtraSetter extends Lambda implements Function1 {
    public PageIntentExtraSetter(int page) {
        super(1);
        this.page = page;
    }

    @Override
    public Object invoke(Object p1) {
        Intent intent = (Intent) p1;
        Intrinsics.checkNotNullParameter(intent, "it");
        intent.putExtra("intent_key_page", page);
        return Unit.INSTANCE;
    }

    public final int page;
}
