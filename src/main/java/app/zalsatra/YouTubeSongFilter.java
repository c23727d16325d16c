package app.zalsatra;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class YouTubeSongFilter extends Lambda implements Function1 {
    public static final YouTubeSongFilter INSTANCE = new YouTubeSongFilter();

    public YouTubeSongFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked, so an argument that is not a SongWithCount throws
        // ClassCastException.
        SongWithCount songWithCount = (SongWithCount) obj;
        Intrinsics.checkNotNullParameter(songWithCount, "it");
        return StringsKt.contains(songWithCount.getCmd(), "http://song_type|YouTube", false);
    }
}
