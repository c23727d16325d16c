/*
 * Lazily yields the limit song type map from the overseas profile JSON. The JSON is parsed into an
 * OverseasProfile and its map is returned. An empty map is returned whenever the JSON is empty,
 * parsing fails or the profile has no map.
 */
package com.daldatia.base;

import android.text.TextUtils;

import app.audio3.Logger2;
import app.chorus.OverseasProfile;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class ExtraMapProvider extends Lambda implements Function0 {
    public final AbstractRepository appModule;
    public final Lazy<String> profileJson;

    @Override
    public Object invoke() {
        AbstractRepository appModule = this.appModule;
        Lazy<String> profileJson = this.profileJson;
        OverseasProfile profile = null;
        try {
            if (!TextUtils.isEmpty(profileJson.getValue())) {
                // blockingFirst blocks the calling thread until the parse emits, and throws if the
                // parse fails, which lands in the catch below.
                profile = (OverseasProfile) appModule.parseJson(profileJson.getValue(), OverseasProfile.class).blockingFirst();
            }
        } catch (Exception e) {
            // The error is only logged; profile stays null, so the empty map is returned.
            Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
        }
        Map map;
        if (profile != null) {
            map = profile.getLimitSongTypeDic();
            if (map != null) {
                return map;
            }
        }
        map = MapsKt.emptyMap();
        return map;
    }

    public ExtraMapProvider(AbstractRepository appModule, Lazy<String> profileJson) {
        super(0);
        this.appModule = appModule;
        this.profileJson = profileJson;
    }
}
