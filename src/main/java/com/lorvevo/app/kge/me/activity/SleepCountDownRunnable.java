package com.lorvevo.app.kge.me.activity;

import android.view.View;

import app.ads.SleepTimer;
import app.util.AppUtils;

/**
 * A one-second tick for SleepReviewAdapter. It redraws the list while time remains and resets the
 * timer once its stop time has passed.
 */
public class SleepCountDownRunnable implements Runnable {

	public final SleepReviewActivity.SleepReviewAdapter sleepAdapter;

	public SleepCountDownRunnable(SleepReviewActivity.SleepReviewAdapter sleepReviewAdapter) {
		sleepAdapter = sleepReviewAdapter;
	}

	@Override
	public void run() {
		try{
			// Reschedules itself before checking the time, so the chain keeps going until
			// stopCountDown removes it.
			sleepAdapter.handler.postDelayed(this.sleepAdapter.tickRunnable, 1000);
			long toCountTime = SleepTimer.stopAtSeconds
					- (System.currentTimeMillis() / 1000);
			if (toCountTime >= 0) {
				sleepAdapter.notifyDataSetChanged();
			} else {
				// Time is up: clear the timer and selection, as the close row does, and show the
				// close check mark again.
				SleepTimer.stopAtSeconds = 0;
				SleepTimer.timerOption = 0;
				sleepAdapter.notifyDataSetChanged();
				this.sleepAdapter.stopCountDown();
				AppUtils.unsetValue = -1;
				((SleepReviewActivity) this.sleepAdapter.activity).closeCheckImg
						.setVisibility(View.VISIBLE);
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}

	}

}
