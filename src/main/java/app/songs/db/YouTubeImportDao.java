package app.songs.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Access to the youtube_import table. The insert and delete methods suspend, while the read method
 * blocks.
 */
public interface YouTubeImportDao {
    Object insertImport(YouTubeImport youTubeImport, Continuation<? super Unit> continuation);

    /**
     * i is a 1-based page number and i2 is the page size.
     */
    List<YouTubeImport> getYouTubeImports(int i, int i2);

    Object deleteImports(YouTubeImport[] youTubeImportArr, Continuation<? super Unit> continuation);
}
