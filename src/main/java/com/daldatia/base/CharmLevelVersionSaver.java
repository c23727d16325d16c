/*
 * After a download, saves the captured version under KURO_CHARM_LEVEL_JSON_VERSION only if the
 * DownloadResult succeeded, and emits the charm level JSON path either way.
 */
package com.daldatia.base;

import com.daldatia.network.DownloadResult;
import app.util.KuroAppUtils;
import app.util.GamePrefs;
import io.reactivex.functions.Function;

public class CharmLevelVersionSaver implements Function {

    public CharmLevelVersionSaver(KuroRepository owner, String version2) {
        version = version2;
    }

    @Override
    public Object apply(Object obj) {
        if (((DownloadResult) obj).isSuccess()) {
            GamePrefs.putString2("KURO_CHARM_LEVEL_JSON_VERSION", version);
        }
        return KuroAppUtils.getCharmLevelJsonPath();
    }

    public final String version;
}
