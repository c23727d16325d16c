package app.home.recommend;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Zips the record's lyric files (one stream of a local path per file, as LrcDownloadMapper gives
 * them) into the (start, lines) pair of the configured lyric type.
 */
public final class ListPageMapper implements Function {
    public final int pageSize;

    public ListPageMapper(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(Object input) {
        int pageSize = this.pageSize;
        // Input must be a List; anything else throws ClassCastException.
        List list = (List) input;
        LyricFilesZipper pageInfo = new LyricFilesZipper(pageSize);
        return Observable.zip(list, pageInfo);
    }
}
