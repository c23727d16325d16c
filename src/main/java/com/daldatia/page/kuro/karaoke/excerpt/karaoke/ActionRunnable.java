/*
 * Runs one of two deferred jobs chosen by taskKind, casting target and argument to the types that
 * job needs. Kind 0 is posted by KaraokeFragment.showResult. It swaps the karaoke screen for a
 * PlaybackFragment that receives the excerpt's end position, its end line, the finished RecordData
 * and the queued scores. Every other kind collects a gauge reading from a Timer.
 */
package com.daldatia.page.kuro.karaoke.excerpt.karaoke;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.page.kuro.karaoke.excerpt.playback.PlaybackFragment;
import com.google.firebase.perf.util.Timer;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import gauges.GaugeCollector;
import app.audio3.Logger2;
import metrics.MetricReading;
import check.RecordData;

public final class ActionRunnable
	implements Runnable {
	/**
	 * 0 selects the playback hand-off and any other value selects the gauge reading, so a kind
	 * paired with the wrong objects fails at the casts with a ClassCastException.
	 */
	public final int taskKind;
	public final Object target;
	public final Object argument;

	public ActionRunnable(Object target, Object argument, int kind) {
		this.taskKind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (this.taskKind) {
		case 0:
			KaraokeFragment fragment = (KaraokeFragment) this.target;
			RecordData recordData = (RecordData) this.argument;
			FragmentManager fragmentManager = fragment.getFragmentManager();
			// A detached fragment has no manager, and then the result is dropped without any swap.
			if (fragmentManager != null) {
				PlaybackFragment fragment3 = new PlaybackFragment();
				// getArguments returns the karaoke fragment's own Bundle, so the keys put here are
				// written into it too, and PlaybackFragment.showStopped later hands that same
				// Bundle back to a new KaraokeFragment.
				Bundle bundle3 = fragment.getArguments();
				if (bundle3 == null) {
					bundle3 = new Bundle();
				}
				long l = fragment.currentPosition;
				bundle3.putLong("end_position", l);
				// end_line is absolute: fromLine 3 plus currentLine 2 gives 5.
				bundle3.putInt("end_line", fragment.currentLine + fragment.fromLine);
				bundle3.putSerializable(RecordData.class.getName(), recordData);
				fragment3.setArguments(bundle3);
				List<ScoreData> scoreList = fragment.lyricState.scoreDataQueue;
				if (fragment3.scoreList == null) {
					fragment3.scoreList = new ArrayList<>();
				}
				if (scoreList != null) {
					fragment3.scoreList.addAll(scoreList);
				}
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_fl, fragment3, PlaybackFragment.class.getName());
				fragmentTransaction.commit();
			}
			return;
		default:
			GaugeCollector collector = (GaugeCollector) this.target;
			Timer timer = (Timer) this.argument;
			Object logger = GaugeCollector.logger;
			MetricReading reading = collector.collectReading(timer);
			if (reading != null) {
				collector.readings.add(reading);
			}
		}
	}
}
