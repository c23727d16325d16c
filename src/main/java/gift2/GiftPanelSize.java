/*
 * Panel sizes keyed by an integer type, each with a float factor; HALF_SCREEN and FULL_SCREEN
 * share factor 1 and differ only by type.
 */
package gift2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum GiftPanelSize {
    ONE_THIRD(1, 1f / 3),
    HALF(2, 1f / 2),
    HALF_SCREEN(3, 1f),
    FULL_SCREEN(4, 1f);

    public final int getType() {
        return this.type;
    }

    public final float getFactor() {
        return this.factor;
    }

    GiftPanelSize(int type, float factor) {
        this.type = type;
        this.factor = factor;
    }

    private final int type;
    private final float factor;

    /**
     * False for null, true only when the number equals this constant's type.
     */
    public final boolean isDisplay(Integer type) {
        return type != null && type == this.type;
    }

    public static final GiftPanelSizeCompanion Companion = new GiftPanelSizeCompanion(null);

    public static final class GiftPanelSizeCompanion {
        public GiftPanelSizeCompanion(DefaultConstructorMarker marker) {
        }

        /**
         * Linear search over values for the first matching type: 2 returns 0.5, while null or an
         * unknown type such as 5 returns null.
         */
        public final Float findFactor(Integer type) {
            if (type != null) {
                var size = GiftPanelSize.values();
                var t = type;
                GiftPanelSize result = null;
                for (var v : size) {
                    if (t == v.getType()) {
                        result = v;
                        break;
                    }
                }
                return result != null ? result.getFactor() : null;
            } else {
                return null;
            }
        }
    }
}
