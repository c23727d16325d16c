/*
 * loadImage sizes the lazily found ImageView and fills it, reusing one lazily built
 * ImageLoader.Builder for every call. getContentView is overridden to return that ImageView, and
 * superContentView gives outside callers the parent's own content view. onClick reports taps on
 * the image with action 3 and passes other clicks to the parent.
 */
package com.daldatia.page.message.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import app.audio3.ImageLoader;
import chat.message.list.ImageClickBinder;
import chat.message.list.ImageHelperLazy;
import chat.message.list.MsgContentLayout;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A picture or emoticon message, drawn at the size the adapter worked out. The local file is
 * shown when it is there, else the remote picture; a tap reports action 3 (open the picture).
 */
public final class ImageMsgContentView extends MsgContentLayout {
    private final Lazy imageView = LazyKt.lazy(new ImageClickBinder(this));
    private final Lazy imageHelper;

    public ImageMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        imageHelper = LazyKt.lazy(new ImageHelperLazy(context));
    }

    /**
     * A static method cannot call super, so it goes through the private helper.
     */
    public static View superContentView(ImageMsgContentView view) {
        return view.superGetContentView();
    }

    private View superGetContentView() {
        return super.getContentView();
    }

    @Override
    public View getContentView() {
        return (View) imageView.getValue();
    }

    public final void loadImage(String localUrl, String remoteUrl, int width, int height, boolean sendByMe) {
        ImageView image = (ImageView) imageView.getValue();
        if (image == null) {
            return;
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The size changes only when both values are positive; e.g. width 0 with height 120 keeps
        // the current layout.
        if (params != null && width > 0 && height > 0) {
            params.width = width;
            params.height = height;
            image.setLayoutParams(params);
        }
        ImageLoader.Builder builder = (ImageLoader.Builder) imageHelper.getValue();
        // Both fields are set on every call because the builder is shared, so a file or URL from
        // the last message cannot carry over. If the local path is missing on disk, the remote URL
        // is used.
        if (localUrl != null && new File(localUrl).exists()) {
            builder.file = new File(localUrl);
            builder.urlPath = null;
        } else {
            builder.file = null;
            builder.urlPath = remoteUrl;
        }
        builder.into(image);
    }

    @Override
    public void onClick(View v) {
        // When actionListener is null, even a tap on the image goes to the parent's onClick.
        if (v == imageView.getValue() && actionListener != null) {
            actionListener.onAction(v, this, 3, null);
        } else {
            super.onClick(v);
        }
    }
}
