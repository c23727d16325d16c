/*
 * Runs once per version number a stream emits and decides whether the country file must be fetched
 * again. A download starts when a non-empty URL is stored in preferences and either the new
 * version is non-negative and differs from the saved one, or the file is missing. For example,
 * saved 5 and new 6 downloads; new -1 with the file present does not. The call blocks until the
 * download finishes, and the version is saved only if the task ends with status 4 and the version
 * is non-negative. Then it emits either an empty list, when useLocal is set, or the parsed cached
 * file.
 */
package com.daldatia.base;

import com.daldatia.network.DownloadTask;

import java.util.Objects;

import kotlin.collections.EmptyList;
import app.util.GamePrefs;
import app.audio3.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import app.signin.TelephoneCountryList;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ConfigLoadMapper
implements Function {
    public final boolean useLocal;
    public final AbstractRepository owner;

    public ConfigLoadMapper(boolean useLocal, AbstractRepository owner) {
        this.useLocal = useLocal;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object object) {
        boolean useLocal = this.useLocal;
        AbstractRepository owner = this.owner;
        Integer versionNew = (Integer) object;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(versionNew, "versionNew");
        // -1 is the default when no version has been saved, so any non-negative new version counts
        // as changed the first time.
        int savedVersion = GamePrefs.getInt2("CONFIG_PROTOCOL_JSON_003", -1);
        DownloadTask task = null;
        String url = GamePrefs.getString2("CONFIG_PROTOCOL_JSON_002", null);
        CachePaths paths = CachePaths.INSTANCE;
        String filePath = paths.appendToFilesDir("telephone_country_file");
        if (url != null && url.length() != 0
                && (versionNew.intValue() >= 0 && versionNew.intValue() != savedVersion || !FileUtils.fileExists(filePath))) {
            task = new DownloadTask(url, paths.getFilesLocalDir(), "telephone_country_file");
            // Stores the preference key on the task.
            task.prefKey = "CONFIG_PROTOCOL_JSON_002";
        }
        if (task != null) {
            Flowable download = ((NetworkApi) owner.networkModule).networkManager.enqueue(task);
            Objects.requireNonNull(download);
            // Blocks until the download ends (its last state; NoSuchElementException when none), so
            // the file is there before it is read below.
            Object result = download.blockingLast();
            // A download that ends with any other status leaves the saved version unchanged, so
            // the next version check compares against the old value and downloads again.
            if (4 == ((DownloadTask) result).status && versionNew.intValue() >= 0) {
                GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_003", versionNew);
            }
        }
        Observable observable;
        if (useLocal) {
            TelephoneCountryList emptyList = new TelephoneCountryList(EmptyList.INSTANCE);
            observable = Observable.just(emptyList);
        } else {
            // The file is read whether or not the download succeeded, so a failed fetch falls back
            // to whatever file is already on disk.
            observable = owner.readCache(filePath, TelephoneCountryList.class);
        }
        return observable;
    }
}
