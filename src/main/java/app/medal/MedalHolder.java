/*
 * MedalHolder describes what a user's badge row needs: a VIP flag, an optional medal image URL and
 * a position value that MedalRenderer reads to choose the badge order. MedalInfoImpl is an
 * immutable value implementation whose equals, hashCode and toString cover all three fields, so
 * instances compare by content.
 */
package app.medal;

import kotlin.jvm.internal.Intrinsics;

public interface MedalHolder {
    /**
     * A method supplies the value, so this is not a compile-time constant, and reading it triggers
     * the interface's initialization; the result is 0.
     */
    public static final int DEFAULT_LEVEL = initDefaultLevel();

    static int initDefaultLevel() {
        return 0;
    }

    /**
     * A value of exactly 1 makes MedalRenderer put the medal URL before the VIP badge; null or any
     * other value keeps VIP first.
     */
    Integer getPositionMedal();

    /**
     * Null and "" both mean no medal image.
     */
    String getMedalUrl();

    boolean isSubscribeVip();

    public final class MedalInfoImpl implements MedalHolder {

        public final boolean isSubscribeVip;
        public final String medalUrl;
        public final Integer positionMedal;

        public MedalInfoImpl(boolean isSubscribeVip,
                             String medalUrl, Integer positionMedal) {
            this.isSubscribeVip = isSubscribeVip;
            this.medalUrl = medalUrl;
            this.positionMedal = positionMedal;
        }

        @Override
        public Integer getPositionMedal() {
            return positionMedal;
        }

        @Override
        public String getMedalUrl() {
            return medalUrl;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof MedalInfoImpl)) return false;
            final MedalInfoImpl that = (MedalInfoImpl) other;
            if (this.isSubscribeVip != that.isSubscribeVip) return false;
            // Intrinsics.areEqual compares nulls without throwing, so two null URLs count as
            // equal.
            if (!Intrinsics.areEqual(this.medalUrl, that.medalUrl)) return false;
            if (!Intrinsics.areEqual(this.positionMedal, that.positionMedal)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // With isSubscribeVip true and both other fields null, the hash is (31 * 1 + 0) * 31 +
            // 0 = 961.
            return (31 * (this.isSubscribeVip ? 1 : 0) + (this.medalUrl == null ? 0 : this.medalUrl.hashCode())) * 31 + (this.positionMedal != null ? this.positionMedal.hashCode() : 0);
        }

        @Override
        public boolean isSubscribeVip() {
            return isSubscribeVip;
        }

        @Override
        public String toString() {
            return new StringBuilder("MedalInfoImpl(").append("isSubscribeVip=").append(this.isSubscribeVip).append(", ").append("medalUrl=").append(this.medalUrl).append(", ").append("positionMedal=").append(this.positionMedal).append(')').toString();
        }
    }

}
