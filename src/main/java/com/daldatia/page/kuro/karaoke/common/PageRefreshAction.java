/*
 * Function0 callback that, when invoked, finishes the activity through the held fragment's
 * finishActivity and returns null.
 */
package com.daldatia.page.kuro.karaoke.common;

import kotlin.jvm.functions.Function0;

public final class PageRefreshAction implements Function0 {
    public final AbstractKaraokeFragment page;

    @Override
    public final Object invoke() {
        this.page.finishActivity();
        return null;
    }

    public PageRefreshAction(AbstractKaraokeFragment fragment) {
        this.page = fragment;
    }
}
