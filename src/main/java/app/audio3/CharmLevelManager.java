/*
 * Holds the charm level configuration shared across the process and looks up entries by level key
 * for an icon URL, a label image and a localized name. Callers use refresh to take a reference and
 * trigger parsing through the repository, and release to drop it. The last release clears the
 * configuration and the display flag. setConfig stores the parsed data and reads the display flag
 * from GamePrefs. findItem, setConfig, release and refresh all work on the shared fields under the
 * class lock.
 */
package app.audio3;

import io.reactivex.Completable;

import app.live.room.CharmLevel;
import app.live.room.CharmLevelJson;
import app.util.GamePrefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CharmLevelManager {
    public static CharmLevelJson charmConfig;
    public static Boolean showJsonFlag;
    public static final CharmLevelManager INSTANCE = new CharmLevelManager();
    public static int refCount = 0;
    /**
     * Evaluated once, on first use, by LanguageIndexProvider, so the language index stays fixed
     * for the rest of the process.
     */
    public static final Lazy langIndex = LazyKt.lazy(LanguageIndexProvider.INSTANCE);

    public final void release() {
        synchronized (CharmLevelManager.class) {
            int i2 = refCount - 1;
            refCount = i2;
            // Example: two refresh(false) calls raise refCount to 2. The first release leaves 1
            // and keeps the data; the second reaches 0 and clears both fields.
            if (i2 <= 0) {
                charmConfig = null;
                showJsonFlag = null;
            }
        }
    }

    public final CharmLevel findItem(String level) {
        CharmLevel value;
        synchronized (CharmLevelManager.class) {
            CharmLevelJson bean = charmConfig;
            value = null;
            if (bean != null) {
                CharmLevelJson charmLevelJson = bean;
                // The level string is the map key. The result is null for an unknown key, and also
                // before setConfig or after the last release.
                value = (CharmLevel) charmLevelJson.getLevelDic().get(level);
            }
        }
        return value;
    }

    public final String getTitle(String level) {
        CharmLevel item = findItem(level);
        // Returns the entry's icon URL, or an empty string when the level is unknown or has no
        // URL.
        if (item != null) {
            String iconUrl = item.getIconUrl();
            if (iconUrl != null) {
                return iconUrl;
            }
        }
        return "";
    }

    public final String getSubtitle(String level) {
        CharmLevel item = findItem(level);
        // Returns the entry's level label image, or an empty string when the level or the image is
        // missing.
        if (item != null) {
            String levelLabelImg = item.getLevelLabelImg();
            if (levelLabelImg != null) {
                return levelLabelImg;
            }
        }
        return "";
    }

    public final String getLocalizedText(String level) {
        CharmLevel item = findItem(level);
        if (item == null) {
            return "";
        }
        // Index 1 (zh-Hant) picks the levelTw text; any other index picks levelCn.
        String title = ((Number) langIndex.getValue()).intValue() == 1 ? item.getLevelTw() : item.getLevelCn();
        return title == null ? "" : title;
    }

    public final boolean isShown() {
        // False while the flag is null, which is the case before setConfig and after the last
        // release.
        return Intrinsics.areEqual(Boolean.TRUE, showJsonFlag);
    }

    public final void refresh(boolean justCheck) {
        synchronized (CharmLevelManager.class) {
            // the reference count is only raised when not just checking
            if (justCheck || refCount++ <= 0) {
                // Example: with refCount 0, refresh(false) sees 0, raises refCount to 1 and
                // parses. A second refresh(false) sees 1, raises it to 2 and skips parsing.
                // refresh(true) always parses.
                Completable completable = HeroCommonManager.INSTANCE.getRepository().parseCharmLevelJson(justCheck);
                Intrinsics.checkNotNullExpressionValue(completable, "repository.parseCharmLevelJson(justCheck)");
                ExtensionsKt.subscribeCompletableQuietly(completable);
            }
        }
    }

    public final void setConfig(CharmLevelJson charmLevelJson) {
        synchronized (CharmLevelManager.class) {
            charmConfig = charmLevelJson;
            // The flag is true only when the stored preference value equals 1.
            showJsonFlag = Boolean.valueOf(GamePrefs.getInt2("KURO_CHARM_LEVEL_JSON_SHOW", 0) == 1);
        }
    }
}
