/*
 * Coroutine body that puts a message's text into a RoomMsgLayout and, when the highlight flag is
 * set, recolours the sender name view. The flag, layout and content are captured at construction.
 * create and invoke copy them into a fresh instance. invokeSuspend does all the view work with no
 * suspension point, so it finishes in a single pass.
 */
package com.daldatia.page.live.room.widget;

import android.text.Spannable;
import android.widget.TextView;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.RoomMsgLayout$applyMsgContent$1", f = "RoomMsgLayout.kt", l = {}, m = "invokeSuspend")
public final class ApplyMsgContent extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ Spannable $content;
    public final /* synthetic */ boolean $highlight;
    public final /* synthetic */ RoomMsgLayout this$0;

    public ApplyMsgContent(boolean z, RoomMsgLayout roomMsgLayout, Spannable spannable, Continuation<? super ApplyMsgContent> continuation) {
        super(2, (Continuation) continuation);
        this.$highlight = z;
        this.this$0 = roomMsgLayout;
        this.$content = spannable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        // Without highlight, both the name view and the layout's stored nameColor are left
        // unchanged.
        if (this.$highlight) {
            TextView highlightView = this.this$0.getMsgName();
            if (highlightView != null) {
                RoomMsgLayout roomMsgLayout = this.this$0;
                // The pending colour is applied once, then reset to -42384, so a later highlight
                // uses that value unless nameColor is changed first.
                int i = roomMsgLayout.getNameColor();
                roomMsgLayout.setNameColor(-42384);
                highlightView.setTextColor(i);
            }
        }
        // The content is applied whether or not highlight is set; a missing content view just
        // skips it.
        TextView contentView = this.this$0.getMsgContent();
        if (contentView != null) {
            contentView.setText(this.$content);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ApplyMsgContent(this.$highlight, this.this$0, this.$content, (Continuation) continuation);
    }

    @Override // Function2
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call runs a fresh copy at once and returns Unit, since the body never suspends.
        ApplyMsgContent applyMsgContent = new ApplyMsgContent(this.$highlight, this.this$0, this.$content, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        applyMsgContent.invokeSuspend(unit);
        return unit;
    }
}
