/*
 * Holds a HUD root view and its text view, found by id at construction, plus a lazily created
 * Runnable that sets that text view to GONE when run.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.view.View;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HudView {
    public final Lazy hideAction;
    public final View root;

    public TextView hudText;

    public HudView(View root, DefaultConstructorMarker defaultconstructormarker) {
        this.root = root;
        hideAction = LazyKt.lazy(new HudHideAction(this));
        hudText = (TextView) root.findViewById(R.id.hud_tv);
    }
}
