/*
 * Rx map function applied by observeInfo on each tick. It fills in the score state's total
 * duration while that is still 0, then updates the shared PlaybackProgress with the player's
 * current position and returns that same object.
 */
package app.player;

import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import app.player2.PlayerBase;

import io.reactivex.functions.Function;

public final class PositionTicker implements Function {
    public final KaraokePlayerViewModel viewModel;

    public PositionTicker(KaraokePlayerViewModel karaokePlayerViewModel) {
        this.viewModel = karaokePlayerViewModel;
    }

    @Override
    public final Object apply(Object value) {
        KaraokePlayerViewModel karaokePlayerViewModel = this.viewModel;
        long position = 0;
        // Only a 0 total triggers the query, so a player still reporting 0 is asked again on later
        // ticks.
        if (0 == karaokePlayerViewModel.getScoreData().totalDuration) {
            LyricScoreState scoreData = karaokePlayerViewModel.getScoreData();
            PlayerBase playerBase = karaokePlayerViewModel.player;
            scoreData.totalDuration = playerBase != null ? playerBase.getDuration() : 0;
        }
        PlaybackProgress playbackProgress = (PlaybackProgress) karaokePlayerViewModel.statsState$delegate.getValue();
        LyricScoreState scoreData2 = karaokePlayerViewModel.getScoreData();
        PlayerBase playerBase2 = karaokePlayerViewModel.player;
        // Without a player the position stays 0.
        if (playerBase2 != null) {
            position = playerBase2.getCurrentPosition();
        }
        playbackProgress.updateForPosition(scoreData2, true, position);
        // The same instance goes out on every tick, so subscribers all see one mutable object.
        return playbackProgress;
    }
}
