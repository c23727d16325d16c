/*
 * Declares a request for a version number, given a platform, language, biz id and old version,
 * that is delivered as a Flowable of Integer.
 */
package com.daldatia.base;

import io.reactivex.Flowable;

public interface VersionCheckApi {
    Flowable<Integer> queryVersion(String platform, String lang, String bizId, String oldVersion);
}
