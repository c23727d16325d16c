/*
 * A LinkSpan whose colour is always given, boxed from an int, plus a label string stored beside
 * it.
 */
package app.widget;

import app.download3.ChatLinkListener;

public final class LabeledLinkSpan extends LinkSpan {
    public final String label;

    public LabeledLinkSpan(int i, String str, String str2, ChatLinkListener chatLinkListener) {
        super(Integer.valueOf(i), str, chatLinkListener);
        this.label = str2;
    }
}
