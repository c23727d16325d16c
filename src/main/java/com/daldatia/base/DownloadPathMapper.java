/*
 * Turns a finished download task into the path of its file under the loading-ads root. If the
 * saved name has ".zip" after its first character, the part before the last ".zip" is also stored
 * as the loading-ads directory; "ad.zip" stores "ad".
 */
package com.daldatia.base;

import com.daldatia.network.DownloadTask;

import app.util.GamePrefs;
import io.reactivex.functions.Function;

public class DownloadPathMapper implements Function {
    public DownloadPathMapper(KuroRepository loader) {
    }

    @Override
    public Object apply(Object obj) {
        DownloadTask task = (DownloadTask) obj;
        String saveName = task.saveName;
        if (saveName != null) {
            int subStringEnd = saveName.lastIndexOf(".zip");
            // Requiring an index greater than 0 skips both a name with no ".zip" and a name that
            // is only ".zip".
            if (subStringEnd > 0) {
                GamePrefs.putString2("KURO_LOADING_ADS_DIR", task.saveName.substring(0, subStringEnd));
            }
        }
        return CachePaths.INSTANCE.getLoadingAdsRoot() + task.saveName;
    }
}
