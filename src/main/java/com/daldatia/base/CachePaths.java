/*
 * Builds the app's local file paths as plain strings. Each base directory is a Kotlin lazy backed
 * by a singleton provider; it is computed on the first getValue() and then reused. Most providers
 * call back into appendToLocalCache, appendToFilesDir or appendToExternalFile, which read the base
 * lazies, so the first read of one path may resolve a chain of them. Nothing here creates a
 * directory.
 */
package com.daldatia.base;

import app.util.GamePrefs;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class CachePaths {
    /**
     * The provider singletons reach the helpers through this instance when a lazy is first read.
     */
    public static final CachePaths INSTANCE = new CachePaths();
    public static final Lazy localCacheDir = LazyKt.lazy(LocalCacheDirProvider.INSTANCE);
    public static final Lazy filesLocalDir = LazyKt.lazy(FilesLocalFileProvider.INSTANCE);
    public static final Lazy externalCacheLocalDir = LazyKt.lazy(ExternalCacheLocalFileProvider.INSTANCE);
    public static final Lazy externalFilesLocalDir = LazyKt.lazy(ExternalFilesLocalFileProvider.INSTANCE);
    public static final Lazy externalFilesRoot = LazyKt.lazy(ExternalFilesRootProvider.INSTANCE);
    public static final Lazy commentListPrefix = LazyKt.lazy(CommentListPrefixProvider.INSTANCE);
    public static final Lazy userGiftListPrefix = LazyKt.lazy(UserGiftListPrefixProvider.INSTANCE);
    public static final Lazy notificationListPrefix = LazyKt.lazy(NotificationListPrefixProvider.INSTANCE);
    public static final Lazy loadingAdsDir = LazyKt.lazy(LoadingAdsDirProvider.INSTANCE);
    public static final Lazy discoverTitlePrefix = LazyKt.lazy(DiscoverTitlePrefixProvider.INSTANCE);
    public static final Lazy vehicleDir = LazyKt.lazy(VehicleDirProvider.INSTANCE);
    public static final Lazy bubbleDir = LazyKt.lazy(BubbleDirProvider.INSTANCE);
    public static final Lazy onlinePlayerDir = LazyKt.lazy(OnlinePlayerDirProvider.INSTANCE);
    public static final Lazy unShelveMapPrefix = LazyKt.lazy(UnShelveMapPrefixProvider.INSTANCE);
    public static final Lazy userIconUuidDir = LazyKt.lazy(UserIconUuidDirProvider.INSTANCE);
    public static final Lazy remoteDataDir = LazyKt.lazy(RemoteDataDirProvider.INSTANCE);
    public static final Lazy personalDir = LazyKt.lazy(PersonalDirProvider.INSTANCE);
    /** Cache-file prefixes of KuroRepository's lists; the user id or type is appended. */
    public static final Lazy giftBagPath = LazyKt.lazy(() -> INSTANCE.appendToLocalCache("cache_gift_bag_"));
    public static final Lazy discoverMorePath = LazyKt.lazy(() -> INSTANCE.appendToLocalCache("cache_discover_more_"));
    public static final Lazy visitNoticePath = LazyKt.lazy(() -> INSTANCE.appendToLocalCache("cache_visit_notice_"));
    public static final Lazy recordListPath = LazyKt.lazy(() -> INSTANCE.appendToLocalCache("cache_record_list_"));

    public final String appendToLocalCache(String str) {
        // The local cache directory already ends with a separator, so str is a bare name: "x"
        // becomes <cache>/local-cache/x.
        return getLocalCacheDir() + str;
    }

    public final String appendToExternalFile(String str) {
        return androidx.activity.StringBuilderTail.appendAndBuild(new StringBuilder(), externalFilesLocalDir.getValue(), str);
    }

    public static String appendToFilesDir(String str) {
        // Static, but reads through INSTANCE; the files base ends in "local-file" plus a
        // separator, so str needs no leading one.
        return INSTANCE.getFilesLocalDir() + str;
    }

    public final String getLocalCacheDir() {
        return (String) localCacheDir.getValue();
    }

    public final String getFilesLocalDir() {
        return (String) filesLocalDir.getValue();
    }

    public final String getFixedUuidDir() {
        return appendToFilesDir("98871e58-2835-4e9e-b255-fd1d3c532866");
    }

    public final String getIdDir(String id) {
        // A null id throws here instead of ending up as a "null" path segment.
        Intrinsics.checkNotNullParameter(id, "id");
        // An id of "42" yields getFixedUuidDir() + separator + "42", with no trailing separator.
        return androidx.activity.StringBuilderTail.appendAndBuild(new StringBuilder().append(getFixedUuidDir()), File.separator, id);
    }

    public static String getUserDataDir() {
        return (String) userIconUuidDir.getValue();
    }

    /** The files root, as the repository's caches name it. */
    public static String getFilesDir() {
        return INSTANCE.getFilesLocalDir();
    }

    /** The folder of the profiles the startup downloads (overseas, score weight) and its record. */
    public final String getProfileDir() {
        return appendToFilesDir("profile" + File.separator);
    }

    public static String configPath(String name) {
        // The name is appended straight to the profile folder, which ends with a separator, giving
        // files base + profile/ + name.
        return INSTANCE.getProfileDir() + name;
    }

    public final String getLoadingAdsRoot() {
        return (String) loadingAdsDir.getValue();
    }

    public final String getLoadingAdsPageDir() {
        // Both prefs default to empty. With neither set, the result is the loading ads root, which
        // already ends in a separator, followed by one more separator.
        return getLoadingAdsRoot() + GamePrefs.getString2("KURO_LOADING_ADS_DIR", "") + File.separator + GamePrefs.getString2("KURO_LOADING_ADS_PAGE", "");
    }

    public final String lyricFileName(String str, int i2) {
        // The index is zero-based and shifted by one in the name: ("song", 0) gives "song_1.lrc".
        return str + "_" + (i2 + 1) + ".lrc";
    }

    public final String getOnlinePlayerPath(String str) {
        // Each name gets its own folder: "abc" gives .../online_player/abc/ with a trailing
        // separator.
        return (String) onlinePlayerDir.getValue() + str + File.separator;
    }

    public final String getPersonalDir() {
        return (String) personalDir.getValue();
    }

    public final String getRecentEmojiFile() {
        return appendToFilesDir("recent_emoji_file");
    }

    public final String getUuidCacheDir() {
        return appendToFilesDir("2d05ba06-97c8-427c-b63f-9aa224e35644");
    }

    public final String getUploadUserIconPath() {
        return appendToLocalCache(".upload_user_icon");
    }

    public final String getVehicleRootDir() {
        return (String) vehicleDir.getValue();
    }

    public final String getVehicleFolder() {
        // The root already ends with "vehicle" and a separator, so this gives .../vehicle/vehicle
        // with no trailing separator.
        return getVehicleRootDir() + "vehicle";
    }
}
