/*
 * Lazy initializer whose each invoke builds a ViewAction of kind 0, which hides the HUD's text
 * view when run.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HudHideAction extends Lambda implements Function0 {
    public final HudView hud;

    public final Object invoke() {
        return new ViewAction(hud, 0);
    }

    public HudHideAction(HudView hud) {
        super(0);
        this.hud = hud;
    }
}
