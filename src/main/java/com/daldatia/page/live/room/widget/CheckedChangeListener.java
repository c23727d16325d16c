/*
 * Bridges a CompoundButton checked-state change to a Kotlin function, passing the new state boxed
 * as a Boolean and ignoring which button fired.
 */
package com.daldatia.page.live.room.widget;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ Function1 $action;

    public CheckedChangeListener(Function1 function1) {
        this.$action = function1;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Function1 function1 = this.$action;
        // Throws if the stored action is null, before anything is invoked.
        Intrinsics.checkNotNullParameter(function1, "$action");
        function1.invoke(Boolean.valueOf(z));
    }
}
