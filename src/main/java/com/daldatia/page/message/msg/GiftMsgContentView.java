/*
 * Finds the picture and text children lazily on the first bind through GiftImageLazy and
 * GiftTextLazy. The ImageLoader builder comes from ContextImageLazy, built with the constructor's
 * context. bind loads the icon URL and sets the name, and it skips a child that resolves to null.
 */
package com.daldatia.page.message.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio3.ImageLoader;
import chat.message.list.ContextImageLazy;
import chat.message.list.GiftImageLazy;
import chat.message.list.GiftTextLazy;
import chat.message.list.MsgContentLayout;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A gift message: the gift's picture and its name.
 */
public final class GiftMsgContentView extends MsgContentLayout {
    private final Lazy imageView = LazyKt.lazy(new GiftImageLazy(this));
    private final Lazy textView = LazyKt.lazy(new GiftTextLazy(this));
    private final Lazy imageHelper;

    public GiftMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Set in the constructor because the helper needs the context passed in.
        imageHelper = LazyKt.lazy(new ContextImageLazy(context));
    }

    public final void bind(String iconUrl, String giftName) {
        ImageView image = (ImageView) imageView.getValue();
        if (image != null) {
            // A Lazy returns the same builder on each call, so each bind overwrites the urlPath
            // left by the last one.
            ImageLoader.Builder builder = (ImageLoader.Builder) imageHelper.getValue();
            builder.urlPath = iconUrl;
            builder.into(image);
        }
        TextView text = (TextView) textView.getValue();
        if (text != null) {
            text.setText(giftName);
        }
    }
}
