/*
 * Clickable text span that forwards its url to a ChatLinkListener on click and draws the text
 * without underline.
 */
package app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.download3.ChatLinkListener;

public class LinkSpan extends ClickableSpan {
    public final Integer color;
    public final ChatLinkListener listener;
    public final String url;

    public LinkSpan(Integer num, String str, ChatLinkListener chatLinkListener) {
        this.color = num;
        this.url = str;
        this.listener = chatLinkListener;
    }

    public final void onClick(View view) {
        String str = this.url;
        // A null url makes the click do nothing; the listener is only called when a url exists.
        if (str != null) {
            this.listener.onCommand(view, str);
        }
    }

    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        Number number = this.color;
        // Without a colour the paint keeps whatever colour it already has.
        if (number != null) {
            textPaint.setColor(number.intValue());
        }
    }
}
