/*
 * Serializable record of which guide hints have been shown, keyed by the strings
 * GuideTask.getHintKey builds. Equality and the hash depend only on that map.
 */
package app.guide;

import android.support.v4.media.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Map;

public final class GuideTaskCache implements Serializable {
    /** 任务提示是否显示记录 **/
    private final Map<String, Boolean> hintShown;

    public final Map<String, Boolean> getHintShown() {
        // Returns the map itself, so GuideTask.setShown writes straight into this cache before
        // submitting it.
        return hintShown;
    }

    public GuideTaskCache(Map<String, Boolean> hintShown) {
        this.hintShown = hintShown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideTaskCache)) return false;

        GuideTaskCache that = (GuideTaskCache) o;
        if (!Intrinsics.areEqual(hintShown, that.hintShown)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return hintShown.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("GuideTaskCache(hintShown=").append(hintShown).append(')').toString();
    }
}
