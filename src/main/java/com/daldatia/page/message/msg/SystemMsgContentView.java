/*
 * Shows a system notice as plain text in a chat row; setContent writes into a TextView found on
 * first use.
 */
package com.daldatia.page.message.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import chat.message.list.MsgContentLayout;
import chat.message.list.SystemTextLazy;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A system notice in the chat list: one line of text.
 */
public final class SystemMsgContentView extends MsgContentLayout {
    private final Lazy textView = LazyKt.lazy(new SystemTextLazy(this));

    public SystemMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Does nothing when the lazy yields no TextView.
     */
    public final void setContent(String content) {
        TextView text = (TextView) textView.getValue();
        if (text != null) {
            text.setText(content);
        }
    }
}
