/*
 * Turns an AppStartup into a request for the run protocol. apply() fetches the AppRunProtocol
 * endpoint and decodes the JSON. It hands each decoded item to StartupConsumer with the startup
 * data, the module and the three lazy profiles, and runs StartupLogAction when the stream
 * terminates.
 */
package com.daldatia.base;

import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import app.util.ApiUrls;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import io.reactivex.functions.Function;

import java.util.Objects;

public final class AppStartupMapper implements Function {
    public final AbstractRepository appModule;
    /**
     * The three lazy profiles are not read here; they are only passed on to StartupConsumer.
     */
    public final Lazy overseasProfile;
    public final Lazy limitSongTypeDic;
    public final Lazy scoreWeightProfile;

    @Override
    public final Object apply(Object obj) {
        AbstractRepository appModule = this.appModule;
        Lazy overseasProfile = this.overseasProfile;
        Lazy limitSongTypeDic = this.limitSongTypeDic;
        Lazy scoreWeightProfile = this.scoreWeightProfile;
        AppStartup appStartup = (AppStartup) obj;
        // Each check throws at once if a captured value or the incoming startup is null, before
        // any request is built.
        Intrinsics.checkNotNullParameter(appModule, "this$0");
        Intrinsics.checkNotNullParameter(overseasProfile, "$overseasProfile$delegate");
        Intrinsics.checkNotNullParameter(limitSongTypeDic, "$getLimitSongTypeDic$delegate");
        Intrinsics.checkNotNullParameter(scoreWeightProfile, "$scoreWeightProfile$delegate");
        Intrinsics.checkNotNullParameter(appStartup, "appStartup");
        // The snapshot is a copy of the startup data made before the request; when the run ends,
        // the startup data is written again only if it differs from it.
        AppStartup fallbackStartup = AppStartup.copy(appStartup, 0, 0, 0, 7);
        // The network module must be a NetworkApi, or the cast throws ClassCastException.
        NetworkApi networkApi = (NetworkApi) appModule.networkModule;
        Objects.requireNonNull(networkApi);
        Class<AppRunProtocol> protocolClass = AppRunProtocol.class;
        // The base URL is joined to the endpoint name with no separator added, so ApiUrls.baseUrl
        // must already end with one.
        String url = ApiUrls.baseUrl + "AppRunProtocol";
        // The run protocol response is decoded and then merged with the startup data.
        return networkApi.networkManager.get(url).compose(MvpTransformerFactory.jsonTransformer(protocolClass))
                .doOnNext(new StartupConsumer(appStartup, appModule, overseasProfile, limitSongTypeDic, scoreWeightProfile))
                .doFinally(new StartupLogAction(fallbackStartup, appStartup, appModule));
    }

    public AppStartupMapper(AbstractRepository appModule, Lazy overseasProfile, Lazy limitSongTypeDic, Lazy scoreWeightProfile) {
        this.appModule = appModule;
        this.overseasProfile = overseasProfile;
        this.limitSongTypeDic = limitSongTypeDic;
        this.scoreWeightProfile = scoreWeightProfile;
    }
}
