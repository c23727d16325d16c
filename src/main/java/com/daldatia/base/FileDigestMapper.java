package com.daldatia.base;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import io.reactivex.functions.Function;

/**
 * Maps a file path string to the file's text. (Play services' supplier that R8 merged into this
 * class stands in MergedLibraryConverter.)
 */
public class FileDigestMapper implements Function {
    public static final FileDigestMapper INSTANCE = new FileDigestMapper();

    /**
     * The repository argument is ignored.
     */
    public FileDigestMapper(KuroRepository repository) {}

    @Override
    public Object apply(Object obj) {
        String path = (String) obj;
        return FilesKt.readText(new File(path), Charsets.UTF_8);
    }

    public FileDigestMapper() {}

    // maps 0..4 to 1..5, anything else to 0
    public static int toOneBased(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return 0;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }
}
