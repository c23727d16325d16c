/*
 * Shows a shared item in a chat row with a cover, a title and a singer line, each view found on
 * first use. bindShare stores the shared link and fills whichever views exist. onClick sends that
 * link to the layout's action listener when the content view is tapped, and passes other taps to
 * MsgContentLayout.
 */
package com.daldatia.page.message.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio3.ImageLoader;
import chat.message.list.ContextImageLazy;
import chat.message.list.MsgContentLayout;
import chat.message.list.ShareClickBinder;
import chat.message.list.ShareIconLazy;
import chat.message.list.ShareTitleLazy;
import chat.message.list.ShareTimeLazy;
import chat.message.list.ShareDetailLazy;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A shared song, recording or live room: its cover, title and singer. A tap reports action 7 with the shared link, which opens it.
 */
public final class ShareMsgContentView extends MsgContentLayout {
    private final Lazy contentView = LazyKt.lazy(new ShareClickBinder(this));
    private final Lazy iconView = LazyKt.lazy(new ShareIconLazy(this));
    private final Lazy titleView = LazyKt.lazy(new ShareTitleLazy(this));
    private final Lazy timeView = LazyKt.lazy(new ShareTimeLazy(this));
    private final Lazy detailView = LazyKt.lazy(new ShareDetailLazy(this));
    /**
     * Needs the constructor's context, so it is created there instead of at the field.
     */
    private final Lazy imageHelper;
    /**
     * The link from the last bindShare; a tap reports it, or null if nothing has been bound yet.
     */
    private String url;

    public ShareMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        imageHelper = LazyKt.lazy(new ContextImageLazy(context));
    }

    public static View superContentView(ShareMsgContentView view) {
        return view.superGetContentView();
    }

    private View superGetContentView() {
        return super.getContentView();
    }

    @Override
    public View getContentView() {
        return (View) contentView.getValue();
    }

    /**
     * Views that the lazies cannot supply are skipped, so binding goes on with the rest. The same
     * cached builder is reused, so its urlPath is replaced on each bind before the image is loaded
     * into the icon.
     */
    public final void bindShare(String iconUrl, String songName, String singerName, String url) {
        this.url = url;
        ImageView icon = (ImageView) iconView.getValue();
        if (icon != null) {
            ImageLoader.Builder builder = (ImageLoader.Builder) imageHelper.getValue();
            builder.urlPath = iconUrl;
            builder.into(icon);
        }
        TextView title = (TextView) titleView.getValue();
        if (title != null) {
            title.setText(songName);
        }
        // The singer name goes into the view held as timeView.
        TextView singer = (TextView) timeView.getValue();
        if (singer != null) {
            singer.setText(singerName);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the content view itself reports the link, and only while a listener is
        // set; any other tap falls through to the parent's onClick.
        if (v == contentView.getValue() && actionListener != null) {
            actionListener.onAction(v, this, 7, url);
        } else {
            super.onClick(v);
        }
    }
}
