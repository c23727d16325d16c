/*
 * Shows a recorded-song message in a chat row with a cover, a song name and a singer name, each
 * view found on first use. bindRecord stores the recording url and fills whichever views exist.
 * onClick passes that stored url to the layout's action listener when the content view itself is
 * tapped, and hands every other tap to MsgContentLayout.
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
import chat.message.list.RecordMsgViewLoader;
import chat.message.list.RecordIconLazy;
import chat.message.list.RecordTitleLazy;
import chat.message.list.RecordTimeLazy;
import chat.message.list.RecordDurationLazy;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A sung-song message: the song's cover, its name and the singer. A tap reports action 4, which plays the recording.
 */
public final class RecordMsgContentView extends MsgContentLayout {
    private final Lazy contentView = LazyKt.lazy(new RecordMsgViewLoader(this));
    private final Lazy iconView = LazyKt.lazy(new RecordIconLazy(this));
    private final Lazy titleView = LazyKt.lazy(new RecordTitleLazy(this));
    private final Lazy singerView = LazyKt.lazy(new RecordTimeLazy(this));
    private final Lazy durationView = LazyKt.lazy(new RecordDurationLazy(this));
    /**
     * Built in the constructor because it needs the context argument, while the other lazies only
     * capture this.
     */
    private final Lazy imageHelper;
    /**
     * Set by bindRecord, so a later tap reports the url of the message currently bound; null
     * before the first bind.
     */
    private String url;

    public RecordMsgContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        imageHelper = LazyKt.lazy(new ContextImageLazy(context));
    }

    public static View superContentView(RecordMsgContentView view) {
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
     * Each view is null-checked, so a missing one does not stop the rest from binding. The lazy
     * keeps one image builder per view, so urlPath is overwritten on every bind before into loads
     * it.
     */
    public final void bindRecord(String iconUrl, String songName, String singerName, String url) {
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
        TextView singer = (TextView) singerView.getValue();
        if (singer != null) {
            singer.setText(singerName);
        }
    }

    @Override
    public void onClick(View v) {
        // The content view is matched by identity. A tap on any other child, or a tap with no
        // listener set, goes to the parent's handling.
        if (v == contentView.getValue() && actionListener != null) {
            actionListener.onAction(v, this, 4, url);
        } else {
            super.onClick(v);
        }
    }
}
