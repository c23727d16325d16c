/*
 * Re-record screen for an excerpt of a song. It reads the excerpt bounds and the record to redo
 * from its arguments, tracks the current line and whether enough has been sung to apply, and
 * routes bottom-bar taps. When a recording finishes, showResult posts an ActionRunnable that
 * replaces this fragment with a PlaybackFragment in R.id.content_fl. PlaybackFragment.showStopped
 * swaps back the other way, reusing the same argument Bundle.
 */
package com.daldatia.page.kuro.karaoke.excerpt.karaoke;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvevo.app.kge.R;

import app.dialog.EditDialogFragment;
import check.RecordData;
import check.RecordMagicValues;

public final class KaraokeFragment
	extends KaraokeInterface.KaraokeView {
	public static final int DEFAULT_TAG;

	static {
		DEFAULT_TAG = 0;
	}

	public int fromLine;
	public long fromPosition;

	public long toPosition;
	public View bottomBar1;
	public View bottomBar2;
	public TextView bottomTextView;
	public boolean canApply;
	public int currentLine;
	public RecordData targetRecord;

	/**
	 * After the base update, sets the bottom caption from playState: state 4 gets one text, states
	 * 5 to 7 share another, and any other state leaves the caption unchanged.
	 */
	@Override
	public void showProgress(int progress) {
		super.showProgress(progress);
		switch (this.playState) {
		case 4:
			this.bottomTextView.setText(R.string.re_record_02);
			return;
		case 5:
		case 6:
		case 7:
			this.bottomTextView.setText(R.string.re_record_03);
		}
	}

	/**
	 * Stores the second argument as the current line and recomputes canApply, which gates the
	 * apply tap: with fromPosition 12000, a currentPosition of 12400 keeps it false and 12600
	 * makes it true.
	 */
	@Override
	public void showScoreProgress(long position, int scoreType) {
		super.showScoreProgress(position, scoreType);
		this.currentLine = scoreType;
		this.canApply = this.currentPosition > this.fromPosition + 500L;
	}

	@Override
	public final long getStartOffset() {
		return this.toPosition;
	}

	@Override
	public final RecordMagicValues getScoreSource() {
		RecordData record = this.targetRecord;
		if (record != null) {
			return record.magicValues;
		} else {
			return null;
		}
	}

	/**
	 * Requires targetRecord, which only onPreCreate sets, from target_record.
	 */
	@Override
	public int getPlaybackRate() {
		return this.targetRecord.recordType;
	}

	@Override
	public void onContentViewCreated() {
		this.viewDelegate.setOnClickListener(R.id.exit_iv, this);
		this.canApply = false;
		this.bottomBar1 = this.findViewById2(R.id.bottom_bar_01);
		this.bottomBar2 = this.findViewById2(R.id.bottom_bar_02);
		this.bottomTextView = (TextView) this.findViewById2(R.id.bottom_ll_02);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaraokeFragment.this.finishPlaying();
				KaraokeFragment.this.bottomBar1.setVisibility(View.GONE);
				KaraokeFragment.this.bottomBar2.setVisibility(View.VISIBLE);
			}
		};
		this.viewDelegate.setOnClickListener(R.id.bottom_00, onClickListener);
		super.onContentViewCreated();
	}

	@Override
	public final long getLatencyOffset() {
		return this.fromPosition;
	}

	@Override
	public final void onPreCreate(Bundle bundle) {
		super.onPreCreate(bundle);
		// Without arguments the fields keep their defaults, yet getPlayMode still reports 10.
		if (bundle != null) {
			this.fromPosition = bundle.getLong("from_position", -1L);
			this.toPosition = bundle.getLong("to_position", -1L);
			this.fromLine = bundle.getInt("from_line", -1);
			bundle.getInt("to_line", -1);
			bundle.getInt("end_line", -1);
			targetRecord = (RecordData) bundle.getSerializable("target_record");
			this.playMode = 10;
		}
	}

	/**
	 * bottom_ll_01 restarts from position 0 and clears canApply. bottom_ll_03 finishes the page
	 * only once canApply is true. Exit dismisses the host dialog when there is one, and unmatched
	 * ids go to the base class.
	 */
	@Override
	public void onClick(View view) {
		int kind = view.getId();
		if (kind != R.id.exit_iv) {
			if (kind != R.id.bottom_ll_01) {
				if (kind != R.id.bottom_ll_02) {
					if (kind != R.id.bottom_ll_03) {
						super.onClick(view);
					} else if (canApply) {
						finishPage();
					}
				} else {
					finishPlaying();
				}
			} else {
				currentPosition = 0L;
				this.canApply = false;
				showStopped();
			}
		} else {
			Fragment x0 = this.getParentFragment();
			if (x0 instanceof EditDialogFragment) {
				((EditDialogFragment) x0).dismiss();
			}
		}
	}

	@Override
	public void showResult(RecordData record) {
		this.runOnMainThread(new ActionRunnable(this, record, 0));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_re_record;
	}

	@Override
	public int getPlayMode() {
		return 10;
	}
}
