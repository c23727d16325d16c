/*
 * Blocking Rx action that refreshes the overseas profile file. It runs when the stored version
 * differs from the startup config's version, or when the file at the lazily resolved path is
 * missing. It downloads from the config URL into the profile directory. Only on success does it
 * record the new version and pass profileId and the lazily built limit-song-type map to
 * OverseasManager. A failed or skipped download leaves the stored version as it was, so the next
 * run tries again.
 */
package com.daldatia.base;

import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import app.chorus.OverseasManager;
import com.daldatia.network.DownloadResult;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import java.util.Map;

public final class OverseasProfileRunnable implements io.reactivex.functions.Action {
    public final AppStartup appStartup;
    public final AppRunProtocol startupConfig;
    public final AbstractRepository owner;
    public final int profileId;
    public final kotlin.Lazy overseasProfileDelegate;
    public final kotlin.Lazy getLimitSongTypeDelegate;

    public OverseasProfileRunnable(AppStartup appStartup, AppRunProtocol startupConfig, AbstractRepository owner, int profileId, kotlin.Lazy overseasProfile, kotlin.Lazy getLimitSongType) {
        this.appStartup = appStartup;
        this.startupConfig = startupConfig;
        this.owner = owner;
        this.profileId = profileId;
        this.overseasProfileDelegate = overseasProfile;
        this.getLimitSongTypeDelegate = getLimitSongType;
    }

    @Override
    public final void run() {
        final AppStartup appStartup = this.appStartup;
        final AppRunProtocol startupConfig2 = this.startupConfig;
        final AbstractRepository owner = this.owner;
        final int i = this.profileId;
        final kotlin.Lazy $overseasProfile$delegate = this.overseasProfileDelegate;
        final kotlin.Lazy $getLimitSongTypeDic$delegate = this.getLimitSongTypeDelegate;
        if (!(appStartup.getOverseasProfileVersion() == startupConfig2.getVersion()) || !FileUtils.fileExists((String) $overseasProfile$delegate.getValue())) {
            String str = "overseas_profile";
            String url = startupConfig2.getUrl();
            // An empty URL means nothing to fetch, so the stored version stays unchanged.
            if (url.length() > 0) {
                DownloadResult cache2;
                try {
                    // blockingFirst() holds the calling thread until the download emits its first
                    // result; any exception is logged and counted as a failure.
                    cache2 = owner.downloadFile(url, CachePaths.INSTANCE.getProfileDir(), str, str, null).blockingFirst();
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
                    cache2 = null;
                }
                if (true == (cache2 != null && true == cache2.isSuccess())) {
                    appStartup.setOverseasProfileVersion(startupConfig2.getVersion());
                    // The lazy delegate yields a Function0, which is invoked here to build the
                    // map.
                    OverseasManager.INSTANCE.setConfigAndAlerts(i, (Map) ((kotlin.jvm.functions.Function0) $getLimitSongTypeDic$delegate.getValue()).invoke());
                }
            }
        }
    }
}
