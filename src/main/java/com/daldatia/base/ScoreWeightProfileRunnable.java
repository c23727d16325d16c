/*
 * Blocking Rx action that re-downloads the score weight profile. It runs when the stored version
 * differs from the startup config's score weight version, or when the file at the lazily resolved
 * path is missing. The new version is recorded only after a successful download. A failed,
 * empty-URL or thrown attempt leaves it unchanged, so the next run tries again.
 */
package com.daldatia.base;

import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import com.daldatia.network.DownloadResult;
import app.audio3.FileUtils;
import app.audio3.Logger2;

public final class ScoreWeightProfileRunnable implements io.reactivex.functions.Action {
    public final AppStartup appStartup;
    public final AppRunProtocol startupConfig;
    public final AbstractRepository owner;
    public final kotlin.Lazy scoreWeightProfile;

    public ScoreWeightProfileRunnable(AppStartup appStartup, AppRunProtocol startupConfig, AbstractRepository owner, kotlin.Lazy scoreWeightProfile) {
        this.appStartup = appStartup;
        this.startupConfig = startupConfig;
        this.owner = owner;
        this.scoreWeightProfile = scoreWeightProfile;
    }

    @Override
    public final void run() {
        final AppStartup appStartup = this.appStartup;
        final AppRunProtocol startupConfig2 = this.startupConfig;
        final AbstractRepository owner = this.owner;
        final kotlin.Lazy $scoreWeightProfile$delegate = this.scoreWeightProfile;
        if (!(appStartup.getScoreWeightProfileVersion() == startupConfig2.getQwhScoreWeightVersion()) || !FileUtils.fileExists((String) $scoreWeightProfile$delegate.getValue())) {
            String str = "score_weight_profile";
            String url = startupConfig2.getQwhScoreWeightUrl();
            if (url.length() > 0) {
                DownloadResult cache2;
                try {
                    // blockingFirst() holds the calling thread until the first download result;
                    // any exception is logged and treated as a failed download.
                    cache2 = owner.downloadFile(url, CachePaths.INSTANCE.getProfileDir(), str, str, null).blockingFirst();
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
                    cache2 = null;
                }
                if (true == (cache2 != null && true == cache2.isSuccess())) {
                    // Saved only after a successful download, so the stored version always refers
                    // to a file that was fetched.
                    appStartup.setScoreWeightProfileVersion(startupConfig2.getQwhScoreWeightVersion());
                }
            }
        }
    }
}
