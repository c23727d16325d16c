package app.audio2;

import java.lang.reflect.Array;

/**
 * SampleAnalyzer's state for one KaraokePlayer: the player, and per channel the one-element
 * result arrays that the native sample-info and loudness calls fill.
 */
public final class AnalyzerSessionState implements SampleInfoSource {
    public final KaraokePlayer player;
    public final int[][] peaks;
    public final int[][] rms;
    public final int[][] loudness;

    public AnalyzerSessionState(KaraokePlayer player) {
        this.player = player;
        Class<?> type = int.class;
        this.peaks = (int[][]) Array.newInstance(type, 2, 1);
        this.rms = (int[][]) Array.newInstance(type, 2, 1);
        this.loudness = (int[][]) Array.newInstance(type, 2, 1);
    }
}
