/*
 * Immutable value pairing an optional song with a playing flag, with value-based equals, hashCode
 * and toString. EMPTY and the no-argument constructor both go through the mask constructor with 3,
 * giving a null song and playing false.
 */
package app.live.room3;

import app.chorus.YoutubeSong;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class YouTubeState {
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 3 sets both bits, so both given arguments are replaced by their defaults.
     */
    public static final YouTubeState EMPTY = new YouTubeState(null, false, 3);
    public final boolean playing;
    public final YoutubeSong youtube;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public YouTubeState() {
        this(null, false, 3);
    }

    public YouTubeState(YoutubeSong youtubeSong, boolean z) {
        this.youtube = youtubeSong;
        this.playing = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YouTubeState)) {
            return false;
        }
        YouTubeState youTubeState = (YouTubeState) obj;
        // Two states are equal only when the songs are equal, null-aware, and the playing flags
        // match.
        if (!Intrinsics.areEqual(this.youtube, youTubeState.youtube)) {
            return false;
        }
        return this.playing == youTubeState.playing;
    }

    @Override
    public int hashCode() {
        YoutubeSong youtubeSong = this.youtube;
        // The hash is the song's hash, 0 for null, times 31, plus 1 when playing; e.g. a null song
        // that is playing hashes to 1.
        int hashCode = (youtubeSong == null ? 0 : youtubeSong.hashCode()) * 31;
        boolean z = this.playing;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("LmYouTubeState(youtube=");
        sb.append(this.youtube);
        sb.append(", playing=");
        sb.append(this.playing);
        sb.append(')');
        return sb.toString();
    }

    /* Defaults constructor: bit 1 of the mask resets the song, bit 2 of the mask resets playing. */
    public YouTubeState(YoutubeSong youtubeSong, boolean z, int i) {
        // E.g. mask 2 with a song and true keeps the song but forces playing to false, while mask
        // 0 keeps both arguments.
        this((i & 1) != 0 ? null : youtubeSong, (i & 2) != 0 ? false : z);
    }
}
