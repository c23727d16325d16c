package app.ads;

import app.db2.DownloadDbHelper;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * Holds the open helper of one of the app's databases, chosen by its kind; its users lock on the
 * holder while they use the helper. Kind 5 is the download database (download_db).
 */
public class ChorusDatabase {
    public static final int KIND_DOWNLOAD = 5;

    public final Object helper;

    public ChorusDatabase(int kind) {
        this.helper = kind == KIND_DOWNLOAD ? new DownloadDbHelper(HeroApplication.instance) : null;
    }
}
