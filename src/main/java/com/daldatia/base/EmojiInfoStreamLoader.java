/*
 * Opens the emoji info data as an InputStream when called. The flag fixed at construction picks
 * the source: the recent emoji file on disk when set, otherwise the bundled raw resource.
 */
package com.daldatia.base;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class EmojiInfoStreamLoader
implements Callable {
    public final boolean $useLocal;
    public final AbstractRepository this$0;

    public EmojiInfoStreamLoader(boolean bl, AbstractRepository dataRepository) {
        this.$useLocal = bl;
        this.this$0 = dataRepository;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        boolean useLocal = this.$useLocal;
        AbstractRepository dataRepository = this.this$0;
        Intrinsics.checkNotNullParameter(dataRepository, "this$0");
        // FileInputStream throws FileNotFoundException if the recent emoji file is missing.
        // Whoever calls this owns the returned stream and must close it.
        return useLocal
                ? new FileInputStream(CachePaths.INSTANCE.getRecentEmojiFile())
                : dataRepository.context.getResources().openRawResource(R.raw.emoji_info);
    }
}
