/*
 * Runs one of two deferred jobs, chosen by an integer type. Type 0 takes a karaoke fragment and
 * its finished RecordData, stores a progress percentage and a show-score flag in the arguments,
 * copies the scores, and swaps in the playback fragment. Any other type asks a GaugeCollector for
 * a reading from a Timer and keeps the reading if it is non-null. Target and payload are cast
 * without checks, so the type must match the objects passed to the constructor.
 */
package com.daldatia.page.kuro.karaoke.normal.karaoke;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.network.AppUtils;
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonInterface;
import com.google.firebase.perf.util.Timer;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;
import java.util.List;

import check.RecordData;
import gauges.GaugeCollector;
import metrics.MetricReading;

public final class KaraokeTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public KaraokeTask(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                KaraokeFragment fragment = (KaraokeFragment) target;
                RecordData record = (RecordData) payload;
                // Nothing happens once the fragment's state has been saved, nor when there is no
                // playback fragment or fragment manager.
                if (!fragment.isAnyStateSaved()) {
                    PlaybackCommonInterface.PlaybackView playbackFragment = fragment.createPlaybackFragment(record);
                    if (playbackFragment != null) {
                        FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        if (fragmentManager != null) {
                            Bundle args = fragment.getArguments();
                            // The recording screen's own arguments bundle is reused, so its
                            // entries pass on to the playback page, and a new Bundle is used when
                            // it has none.
                            if (args == null) {
                                args = new Bundle();
                            }
                            // Progress is stored as a whole percent of the bar: for example,
                            // progress 37 of max 60 gives 3700 / 60 = 61.67, which rounds to 62.
                            record.progress = Math.round(fragment.getProgressBar().getProgress() * 100.0F / fragment.getProgressBar().getMax());
                            args.putSerializable(RecordData.class.getName(), record);
                            // Decide whether the playback page opens with the score view
                            int recordMode = record.recordMode;
                            boolean showScore = true;
                            if (recordMode == 0) {
                                int songType = record.songType.getType();
                                // The score view stays on only when all of these hold: the song
                                // type is 1, or type 3 at a position counted as accompaniment;
                                // progress is above 50; the score is positive; the song flag is
                                // unset; and the network is available. A progress of exactly 50,
                                // for example, turns it off.
                                if (1 != songType && (3 != songType || !SongFileUtils.isAccompanimentType(record.getPosition())) || 50 >= record.progress
                                        || !(0.0F < record.getScore()) || SongUtil.hasSongFlag(record)
                                        || !AppUtils.isNetworkAvailable(HeroApplication.instance)) {
                                    showScore = false;
                                }
                            } else {
                                showScore = false;
                            }
                            args.putBoolean("intent_key_show_score_2", showScore);
                            playbackFragment.setArguments(args);
                            List<ScoreData> scores = fragment.scoreList;
                            // Scores are appended to the playback fragment's list, which is
                            // created if missing, so any entries already in that list are kept.
                            if (playbackFragment.scoreList == null) {
                                playbackFragment.scoreList = new ArrayList<>();
                            }
                            if (scores != null) {
                                playbackFragment.scoreList.addAll(scores);
                            }
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The enter animation slides in from the right only when the score
                            // view is skipped; 0 means no animation.
                            transaction.setCustomAnimations(showScore ? 0 : R.anim.anim_slide_right_in, 0);
                            transaction.replace(R.id.content_fl, playbackFragment, playbackFragment.getClass().getName());
                            // Committing while allowing state loss avoids an IllegalStateException
                            // if state is saved between the check above and this commit.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
                return;
            }
            default: {
                GaugeCollector collector = (GaugeCollector) target;
                Timer timer = (Timer) payload;
                MetricReading reading = collector.collectReading(timer);
                if (reading != null) {
                    collector.readings.add(reading);
                }
                return;
            }
        }
    }
}
