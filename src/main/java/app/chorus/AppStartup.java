/*
 * Mutable holder for three startup values: an overseas setting and two profile versions, each with
 * a getter and a setter. Two mask-driven helpers choose, field by field, between a supplied value
 * and a fallback. The static copy takes its fallbacks from an existing instance, and the
 * four-argument constructor takes them from fixed defaults. equals and hashCode use all three
 * fields, so an instance used as a hash key must not be changed through its setters while it is
 * stored.
 */
package app.chorus;

public final class AppStartup {
    private int overseas;
    private int overseasProfileVersion;
    private int scoreWeightProfileVersion;

    public AppStartup(int overseas, int overseasProfileVersion, int scoreWeightProfileVersion) {
        this.overseas = overseas;
        this.overseasProfileVersion = overseasProfileVersion;
        this.scoreWeightProfileVersion = scoreWeightProfileVersion;
    }

    // Bits of mask select which values are taken from the source instance
    public static AppStartup copy(AppStartup appStartup,
                                  int overseas,
                                  int overseasProfileVersion,
                                  int scoreWeightProfileVersion,
                                  int mask) {
        // Example: mask 5 (bits 1 and 4) takes overseas and scoreWeightProfileVersion from
        // appStartup and keeps the overseasProfileVersion argument. With mask 0, appStartup is
        // never read and may be null without failing.
        if ((mask & 1) != 0) {
            overseas = appStartup.overseas;
        }
        if ((mask & 2) != 0) {
            overseasProfileVersion = appStartup.overseasProfileVersion;
        }
        if ((mask & 4) != 0) {
            scoreWeightProfileVersion = appStartup.scoreWeightProfileVersion;
        }
        // The result is always a new instance, and the source instance is never modified.
        return new AppStartup(overseas, overseasProfileVersion, scoreWeightProfileVersion);
    }

    public final int getOverseas() {
        return this.overseas;
    }

    public final int getOverseasProfileVersion() {
        return this.overseasProfileVersion;
    }

    public final int getScoreWeightProfileVersion() {
        return this.scoreWeightProfileVersion;
    }

    public final void setOverseas(int overseas) {
        this.overseas = overseas;
    }

    public final void setOverseasProfileVersion(int overseasProfileVersion) {
        this.overseasProfileVersion = overseasProfileVersion;
    }

    public final void setScoreWeightProfileVersion(int scoreWeightProfileVersion) {
        this.scoreWeightProfileVersion = scoreWeightProfileVersion;
    }

    // Bits of mask select which values fall back to their defaults
    public AppStartup(int overseas, int overseasProfileVersion, int scoreWeightProfileVersion, int mask) {
        // The defaults are 0 for overseas and -1 for both profile versions. Any bit not set in
        // mask keeps its argument. Example: arguments (1, 8, 9) with mask 6 give (1, -1, -1).
        if ((mask & 1) != 0) {
            overseas = 0;
        }
        if ((mask & 2) != 0) {
            overseasProfileVersion = -1;
        }
        if ((mask & 4) != 0) {
            scoreWeightProfileVersion = -1;
        }
        this.overseas = overseas;
        this.overseasProfileVersion = overseasProfileVersion;
        this.scoreWeightProfileVersion = scoreWeightProfileVersion;
    }

    public AppStartup() {
        // Mask 7 sets all three bits, so the zero arguments are ignored. The result is overseas 0
        // with both profile versions at -1, not all zeros.
        this(0, 0, 0, 7);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppStartup)) {
            return false;
        }
        AppStartup appStartup = (AppStartup) o;
        if (this.overseas != appStartup.overseas) {
            return false;
        }
        if (this.overseasProfileVersion != appStartup.overseasProfileVersion) {
            return false;
        }
        if (this.scoreWeightProfileVersion != appStartup.scoreWeightProfileVersion) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3) gives (1*31 + 2)*31 + 3 = 1026. Large values wrap around in int
        // arithmetic without raising an error.
        return (this.overseas * 31 + this.overseasProfileVersion) * 31 + this.scoreWeightProfileVersion;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppStartup(overseas=");
        stringBuilder.append(this.overseas);
        stringBuilder.append(", overseasProfileVersion=");
        stringBuilder.append(this.overseasProfileVersion);
        stringBuilder.append(", scoreWeightProfileVersion=");
        stringBuilder.append(this.scoreWeightProfileVersion);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
