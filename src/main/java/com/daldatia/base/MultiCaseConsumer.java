/*
 * One Rx consumer class holding two callbacks, picked by the int passed last to the constructor.
 * With 0 it handles a fetched user profile; with any other value it receives a Disposable and sets
 * a share record's status to 1. The three Object fields carry each case's captured values, which
 * accept casts back to their types.
 */
package com.daldatia.base;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.chorus.ConfigOption;
import app.audio3.AppConfig;
import app.audio3.ExtensionsKt;
import app.model4.UserProfile;
import check.RecordData;
import app.share.ShareRecordProxy;
import app.util.GamePrefs;
import kotlin.jvm.internal.Intrinsics;

public final class MultiCaseConsumer implements Consumer {
    /**
     * Selects the branch in accept; only 0 is matched, and every other value takes the default
     * branch.
     */
    public final int switching_field;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void accept(Object obj) {
        int caseIndex = this.switching_field;
        boolean enabled = true;
        switch (caseIndex) {
            case 0:
                {
                    // For case 0, first must be a KuroRepository, second the cache key and third
                    // the key passed to saveToCache; wrong types throw ClassCastException.
                    AbstractRepository repository = (KuroRepository) this.first;
                    String cacheKey = (String) this.second;
                    String configKey = (String) this.third;
                    UserProfile profile = (UserProfile) obj;
                    // A failed profile skips all of these writes, leaving the switches, prefs and
                    // cache as they were.
                    if (profile.isSuccess()) {
                        // Switch is on only when the status is exactly 1: the profile's open-envelope
                        // switch, beside the show-envelope one below. CONFIG_MAIN_005 is the VIP page's
                        // url (VipUrlProvider's fallback).
                        AppConfig.setSwitchOn(1 != profile.getOpenEnvelopeSwitch() ? false : enabled);
                        GamePrefs.putInt2("KURO_SHOW_ENVELOPE_SWITCH", profile.getShowEnvelopeSwitch());
                        GamePrefs.putString2("CONFIG_MAIN_005", profile.getVipUrl());
                        repository.putCache(cacheKey, profile);
                        // Saves the config on the Schedulers.computation() scheduler and ignores the result or any
                        // error.
                        ExtensionsKt.subscribeCompletableQuietly(repository.saveToCache(configKey, profile).ignoreElements().subscribeOn(Schedulers.computation()));
                    }
                    return;
                }
            default:
                {
                    ShareRecordProxy proxy = (ShareRecordProxy) this.first;
                    RecordData recordData = (RecordData) this.second;
                    ConfigOption extra = (ConfigOption) this.third;
                    Disposable disposable = (Disposable) obj;
                    // Each captured value is checked before use, and a null one makes these checks
                    // throw before setRecordStatus runs. The Disposable itself is not used.
                    Intrinsics.checkNotNullParameter(proxy, "this$0");
                    Intrinsics.checkNotNullParameter(recordData, "$recordData");
                    Intrinsics.checkNotNullParameter(extra, "$extra");
                    proxy.setRecordStatus(recordData, extra, 1);
                    return;
                }
        }
    }

    /**
     * Arguments go first, second, third, then the branch index, e.g. new MultiCaseConsumer(repo,
     * cacheKey, configKey, 0) for the profile case.
     */
    public MultiCaseConsumer(Object obj, Object obj2, Object obj3, int r4) {
        this.switching_field = r4;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
