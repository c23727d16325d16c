/*
 * Shows a song clip's lyrics in a lyric view; it is posted to that view's message queue, so it
 * runs after the view's pending work. Outside mode 7 only the lines from rangeStart up to, but not
 * including, rangeEnd are shown, while mode 7 shows every line. It then sets the selection range,
 * loads the lines with the clip's lyric type, and asks for a redraw.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import com.daldatia.page.kuro.karaoke.common.widget.LyricView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LyricUpdateRunnable implements Runnable {
    public final LyricView $this_apply;
    public final SongClip $songClip;
    public final SongClipFragment this$0;

    public LyricUpdateRunnable(SongClipFragment songClipFragment, SongClip songClip, LyricView lyricView) {
        this.this$0 = songClipFragment;
        this.$songClip = songClip;
        this.$this_apply = lyricView;
    }

    @Override
    public final void run() {
        List list;
        SongClipFragment songClipFragment = this.this$0;
        SongClip songClip = this.$songClip;
        LyricView lyricView = this.$this_apply;
        Intrinsics.checkNotNullParameter(songClipFragment, "this$0");
        Intrinsics.checkNotNullParameter(songClip, "$songClip");
        Intrinsics.checkNotNullParameter(lyricView, "$this_apply");
        if (songClipFragment.mode != 7) {
            int i2 = songClip.rangeEnd;
            int i3 = songClip.rangeStart;
            list = i2 - i3 > 0 ? songClip.lyrics.subList(i3, i2) : CollectionsKt.emptyList();
        } else {
            list = songClip.lyrics;
        }
        lyricView.setSelectRange(1, 0);
        lyricView.setLyrics(list, songClip.lrcType);
        lyricView.postInvalidate();
    }
}
