package com.daldatia.base;

import cache.CacheSpec;
import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import app.chorus.OverseasManager;
import com.daldatia.network.NetResponse;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import java.util.Map;

/**
 * Refreshes the overseas profile file when the saved version differs from the startup config or
 * the local file is gone.
 */
public final class OverseasProfileRunnable implements uo.a_2 {
    public final AppStartup appStartup;
    public final AppRunProtocol startupConfig;
    public final ResourceRepository owner;
    public final int profileId;
    public final pp.f_2 overseasProfileDelegate;
    public final pp.f_2 getLimitSongTypeDelegate;

    public OverseasProfileRunnable(AppStartup appStartup, AppRunProtocol startupConfig, ResourceRepository owner, int profileId, pp.f_2 overseasProfile, pp.f_2 getLimitSongType) {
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
        final ResourceRepository owner = this.owner;
        final int i = this.profileId;
        final pp.f_2 $overseasProfile$delegate = this.overseasProfileDelegate;
        final pp.f_2 $getLimitSongTypeDic$delegate = this.getLimitSongTypeDelegate;
        // Either condition alone forces a download, so a deleted file is fetched again even when
        // the versions match.
        if (!(appStartup.getOverseasProfileVersion() == startupConfig2.getOverseasProfileVersion()) || !FileUtils.fileExists((String) $overseasProfile$delegate.getValue())) {
            String str = "overseas_profile";
            String url = startupConfig2.getOverseasProfileUrl();
            // An empty URL skips the download, and the stored version stays as it was.
            if (url.length() > 0) {
                NetResponse cache2;
                try {
                    // Blocks until the download finishes; this runs off the main thread.
                    cache2 = (NetResponse) owner.downloadFile(url, CachePaths.INSTANCE.getProfileDir(), str, str, new CacheSpec(false, 1)).b();
                } catch (Exception e) {
                    // Any download error is logged and treated the same as a failed response.
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
                    cache2 = null;
                }
                if (true == (cache2 != null && true == cache2.isSuccess())) {
                    // The version is saved only after a successful download, so a failure is
                    // retried on the next run.
                    appStartup.setOverseasProfileVersion(startupConfig2.getOverseasProfileVersion());
                    OverseasManager.INSTANCE.setConfigAndAlerts(i, (Map) ((bq.a_2) $getLimitSongTypeDic$delegate.getValue()).invoke());
                }
            }
        }
    }
}
