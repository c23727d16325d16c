package com.daldatia.base;

import cache.CacheSpec;
import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import com.daldatia.network.NetResponse;
import app.audio3.FileUtils;
import app.audio3.Logger2;

/**
 * Same refresh rule as the overseas profile, without the follow-up config update.
 */
public final class ScoreWeightProfileRunnable implements uo.a_2 {
    public final AppStartup appStartup;
    public final AppRunProtocol startupConfig;
    public final ResourceRepository owner;
    public final pp.f_2 scoreWeightProfile;

    public ScoreWeightProfileRunnable(AppStartup appStartup, AppRunProtocol startupConfig, ResourceRepository owner, pp.f_2 scoreWeightProfile) {
        this.appStartup = appStartup;
        this.startupConfig = startupConfig;
        this.owner = owner;
        this.scoreWeightProfile = scoreWeightProfile;
    }

    @Override
    public final void run() {
        final AppStartup appStartup = this.appStartup;
        final AppRunProtocol startupConfig2 = this.startupConfig;
        final ResourceRepository owner = this.owner;
        final pp.f_2 $scoreWeightProfile$delegate = this.scoreWeightProfile;
        // The file is downloaded again if the version changed or the local file is missing.
        if (!(appStartup.getScoreWeightProfileVersion() == startupConfig2.getScoreWeightProfileVersion()) || !FileUtils.fileExists((String) $scoreWeightProfile$delegate.getValue())) {
            String str = "score_weight_profile";
            String url = startupConfig2.getScoreWeightProfileUrl();
            // When the URL is empty nothing is fetched and the version is not updated.
            if (url.length() > 0) {
                NetResponse cache2;
                try {
                    cache2 = (NetResponse) owner.downloadFile(url, CachePaths.INSTANCE.getProfileDir(), str, str, new CacheSpec(false, 1)).b();
                } catch (Exception e) {
                    // Exceptions count as a failed download, so the version is kept and a later
                    // run retries.
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
                    cache2 = null;
                }
                if (true == (cache2 != null && true == cache2.isSuccess())) {
                    appStartup.setScoreWeightProfileVersion(startupConfig2.getScoreWeightProfileVersion());
                }
            }
        }
    }
}
