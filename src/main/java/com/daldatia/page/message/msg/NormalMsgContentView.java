/*
 * Shows a text message in a chat row, with a lazily found TextView taking the place of the
 * inherited content view. bindMessage either sets the plain text or, when the gift-thanks range
 * fits inside the text, wraps that range in a clickable span that forwards taps to the layout's
 * action listener.
 */
package com.daldatia.page.message.msg;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chat.message.list.MsgContentLayout;
import chat.message.list.NormalMsgTextViewLoader;
import kotlin.Lazy;
import kotlin.LazyKt;
import sl.GiftThanks;

/**
 * A text message. A gift-thanks message has its gift name marked: a tap on it reports action 4
 * with the GiftThanks, which opens the song it was given for.
 */
public final class NormalMsgContentView extends MsgContentLayout {
    /**
     * Created on the first getValue and kept, so getContentView and bindMessage always work on the
     * same view.
     */
    private final Lazy textView = LazyKt.lazy(new NormalMsgTextViewLoader(this));

    public NormalMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Gives outside callers MsgContentLayout's own content view, which the override below hides.
     */
    public static View superContentView(NormalMsgContentView view) {
        return view.superGetContentView();
    }

    private View superGetContentView() {
        return super.getContentView();
    }

    @Override
    public View getContentView() {
        return (View) textView.getValue();
    }

    public final void bindMessage(String senderId, String content, final GiftThanks giftThanks) {
        TextView text = (TextView) textView.getValue();
        // If the lazy yields no TextView, nothing is bound.
        if (text == null) {
            return;
        }
        // The span is used only when the state is set, the range lies inside the text and start is
        // before end. With "thanks for Rose" (15 chars), start 11 and end 15 mark "Rose", while
        // end 16 or start equal to end falls back to plain text. This keeps setSpan from throwing
        // on a bad range.
        if (content != null && giftThanks != null && giftThanks.getState()
                && giftThanks.getStartIndex() >= 0 && giftThanks.getEndIndex() <= content.length()
                && giftThanks.getStartIndex() < giftThanks.getEndIndex()) {
            SpannableString span = new SpannableString(content);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With no listener set, a tap on the span does nothing.
                    if (actionListener != null) {
                        actionListener.onAction(widget, NormalMsgContentView.this, 4, giftThanks);
                    }
                }
            }, giftThanks.getStartIndex(), giftThanks.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(span);
            // LinkMovementMethod is what routes touches to the span's onClick; without it the
            // marked name would not react.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            text.setText(content);
        }
    }
}
