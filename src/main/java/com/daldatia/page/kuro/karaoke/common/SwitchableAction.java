/*
 * Function0 callback that finishes whatever it holds and returns null: action 0 casts press to
 * AbstractKaraokeFragment and calls finishActivity, while any other action casts it to
 * ShareInfoActivity and calls finish.
 */
package com.daldatia.page.kuro.karaoke.common;

import kotlin.jvm.functions.Function0;
import com.daldatia.page.shareinfo.ShareInfoActivity;

public final class SwitchableAction implements Function0 {
    public final int action;
    public final Object press;

    public SwitchableAction(Object press, int action) {
        this.action = action;
        this.press = press;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                ((AbstractKaraokeFragment) press).finishActivity();
                return null;
            default:
                ((ShareInfoActivity) press).finish();
                return null;
        }
    }
}
