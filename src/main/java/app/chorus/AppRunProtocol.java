/*
 * Holds read-only startup settings: an overseas flag, a profile version and URL, a score-weight
 * version and URL, and an optional delete-all flag. All six fields are final and have no setters.
 * The no-argument constructor gives each field a fixed default. equals, hashCode and toString
 * cover all six fields, so two instances are equal only when every field matches.
 */
package app.chorus;

import kotlin.jvm.internal.Intrinsics;
import util.HashUtils;

public final class AppRunProtocol extends BaseResponse2 {
    /**
     * This field is a boxed Integer, so an absent value (null) stays distinct from 0.
     */
    private final Integer deleteAllQwhSong;
    private final int isOverSeas;
    private final String qwhScoreWeightUrl;
    private final int qwhScoreWeightVersion;
    private final String url;
    private final int version;

    /**
     * The defaults are 0 for the overseas flag and for both versions, empty strings for both URLs,
     * and null for the delete flag.
     */
    public AppRunProtocol() {
        this.isOverSeas = 0;
        this.version = 0;
        this.url = "";
        this.qwhScoreWeightVersion = 0;
        this.qwhScoreWeightUrl = "";
        this.deleteAllQwhSong = null;
    }

    public final boolean isDeleteAllQwhSong() {
        boolean result;
        Integer deleteAllQwhSong = this.deleteAllQwhSong;
        // The null check must come first, because comparing 1 with a null Integer would unbox it
        // and throw NullPointerException. So null and every value other than 1 give false.
        if (deleteAllQwhSong != null && 1 == deleteAllQwhSong) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final String getQwhScoreWeightUrl() {
        return this.qwhScoreWeightUrl;
    }

    public final int getQwhScoreWeightVersion() {
        return this.qwhScoreWeightVersion;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * This getter exposes isOverSeas under a different name and returns the raw int without
     * interpreting it.
     */
    public final int getOverseas() {
        return this.isOverSeas;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppRunProtocol)) {
            return false;
        }
        AppRunProtocol appRunProtocol = (AppRunProtocol) o;
        if (this.isOverSeas != appRunProtocol.isOverSeas) {
            return false;
        }
        if (this.version != appRunProtocol.version) {
            return false;
        }
        // Intrinsics.areEqual is null-tolerant, so two null URLs compare as equal and a null URL
        // never matches a non-null one.
        if (!Intrinsics.areEqual(this.url, appRunProtocol.url)) {
            return false;
        }
        if (this.qwhScoreWeightVersion != appRunProtocol.qwhScoreWeightVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qwhScoreWeightUrl, appRunProtocol.qwhScoreWeightUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deleteAllQwhSong, appRunProtocol.deleteAllQwhSong)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer deleteAllQwhSong = this.deleteAllQwhSong;
        // The hash folds the fields in the same order equals checks them, multiplying by 31
        // between steps: isOverSeas, version, url, qwhScoreWeightVersion, qwhScoreWeightUrl, then
        // deleteAllQwhSong, which adds 0 when it is null.
        return HashUtils.hashWith(this.qwhScoreWeightUrl, (HashUtils.hashWith(this.url, (this.isOverSeas * 31 + this.version) * 31, 31) + this.qwhScoreWeightVersion) * 31, 31) + (deleteAllQwhSong == null ? 0 : deleteAllQwhSong.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppRunProtocol(isOverSeas=");
        stringBuilder.append(this.isOverSeas);
        stringBuilder.append(", version=");
        stringBuilder.append(this.version);
        stringBuilder.append(", url=");
        stringBuilder.append(this.url);
        stringBuilder.append(", qwhScoreWeightVersion=");
        stringBuilder.append(this.qwhScoreWeightVersion);
        stringBuilder.append(", qwhScoreWeightUrl=");
        stringBuilder.append(this.qwhScoreWeightUrl);
        stringBuilder.append(", deleteAllQwhSong=");
        stringBuilder.append(this.deleteAllQwhSong);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
