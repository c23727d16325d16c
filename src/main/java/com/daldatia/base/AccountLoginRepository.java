/*
 * Builds the version query from the ids fixed at construction plus the call's four strings, sends
 * it through requestClient, and turns the reply's text into one Integer emitted through a
 * Flowable.
 */
package com.daldatia.base;

import com.daldatia.network.NetworkConfig;
import com.daldatia.network.NetworkManager;
import com.daldatia.network.RequestParams;

import app.util.ApiUrls;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * The version check NetworkApi builds with fixed arguments: asks the server's version address for
 * the latest version number and answers it as an Integer.
 */
public class AccountLoginRepository implements VersionCheckApi {
    public final int appId;
    public final int platform;
    public final String version;
    public final int channelId;
    public final NetworkConfig requestClient;

    public AccountLoginRepository(int appId, int platform, String version, int channelId, NetworkConfig requestClient) {
        this.appId = appId;
        this.platform = platform;
        this.version = version;
        this.channelId = channelId;
        this.requestClient = requestClient;
    }

    @Override
    public Flowable<Integer> queryVersion(String platform, String lang, String bizId, String oldVersion) {
        RequestParams params = new RequestParams();
        params.put("app_id", appId);
        params.put("channel_id", channelId);
        // The platform sent is this method's String argument, which shadows the int field of the
        // same name.
        params.addParam("platform", platform);
        params.addParam("lang", lang);
        params.addParam("biz_id", bizId);
        // A null oldVersion falls back to the version given at construction.
        params.addParam("old_version", oldVersion == null ? version : oldVersion);
        // requestClient must be a NetworkManager or this cast throws; a body of "42\n" trims to
        // 42, while non-numeric text makes map report a NumberFormatException as an error.
        return ((NetworkManager) requestClient).getWithParams(ApiUrls.version, params)
                .map(body -> Integer.valueOf(body.string().trim()))
                .toFlowable(BackpressureStrategy.LATEST);
    }
}
