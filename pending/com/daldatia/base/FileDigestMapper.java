package com.daldatia.base;

import java.io.File;

import tf.kd_2;
import io.reactivex.functions.Function;

/**
 * Maps a file path string to the result of the helper called on that file.
 */
public class FileDigestMapper implements Function, zf.a0_2 {
    public static final FileDigestMapper INSTANCE = new FileDigestMapper();

    /**
     * The repository argument is ignored.
     */
    public FileDigestMapper(KuroRepository repository) {}

    @Override
    public Object apply(Object obj) {
        String path = (String) obj;
        return gs.d_2.l(new File(path));
    }

    @Override
    public Object zza_2() {
        zf.b0_2 c = zf.c0_2.c;
        return kd_2.d0.zza().a();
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
