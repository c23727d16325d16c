/*
 * Playback screen for a just re-recorded excerpt: it plays the take back limited to the excerpt's
 * lines and lets the user re-record or apply it. Its arguments arrive in the Bundle that
 * ActionRunnable filled. showStopped strips the recorded result and the applied flag from that
 * Bundle and hands it to a new KaraokeFragment. Applying sends targetRecord to the presenter,
 * which copies the new vocal clip into place and then calls onApplyComplete.
 */
package com.daldatia.page.kuro.karaoke.excerpt.playback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.lorvevo.app.kge.R;

import app.dialog.EditDialogFragment;
import check.RecordData;
import check.RecordMagicValues;

public final class PlaybackFragment
	extends PlaybackInterface.PlaybackView {
	public int endLine;
	public long fromPosition;
	public int fromLine;
	public RecordData targetRecord;
	public long toPosition;
	public TextView bottomTextView;

	/**
	 * Maps playState to the caption: states 4, 6 or 7, and 5 each get their own text, and any
	 * other state leaves the caption as it is.
	 */
	@Override
	public void showProgress(int progress) {
		super.showProgress(progress);
		switch (this.playState) {
		case 4:
			this.bottomTextView.setText(R.string.re_record_09);
			return;
		default:
			switch (this.playState) {
			case 6:
			case 7:
				this.bottomTextView.setText(R.string.re_record_08);
				return;
			default:
				switch (this.playState) {
				case 5:
					this.bottomTextView.setText(R.string.re_record_10);
				}
			}
		}
	}

	/**
	 * The base update and loadScoreParts run together on the UI thread, and once the fragment has
	 * no activity, neither runs.
	 */
	@Override
	public void showRecording() {
		Activity activity = this.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PlaybackFragment.super.showRecording();
					PlaybackFragment.this.getPresenter2().loadScoreParts();
				}
			});
		}
	}

	/**
	 * Limits the shown lines to the excerpt's span, counted from its first line: fromLine 3 and
	 * endLine 8 pass 0 and 5.
	 */
	@Override
	public void showLyricLine(LyricScoreState state) {
		super.showLyricLine(state);
		this.addVisibleLines(0, this.endLine - this.fromLine);
	}

	/**
	 * Goes back to recording. The record stored under RecordData's class name and the applied flag
	 * are removed before reuse, so the new KaraokeFragment starts without a result, and a null
	 * Bundle is passed on as it is.
	 */
	@Override
	public void showStopped() {
		FragmentManager fragmentManager = this.getFragmentManager();
		if (fragmentManager != null) {
			Fragment fragment = new KaraokeFragment();
			Bundle bundle = this.getArguments();
			if (bundle != null) {
				bundle.remove(RecordData.class.getName());
				bundle.remove("applied");
			}
			fragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_fl, fragment, KaraokeFragment.class.getName());
			fragmentTransaction.commit();
		}
	}
	@Override
	public final long getStartOffset() {
		return this.toPosition;
	}

	@Override
	public final RecordMagicValues getScoreSource() {
		RecordData magicValue = this.targetRecord;
		if (magicValue != null) {
			return magicValue.magicValues;
		} else {
			return null;
		}
	}

	@Override
	public int getPlaybackRate() {
		return this.targetRecord.recordType;
	}

	@Override
	public void onContentViewCreated() {
		this.viewDelegate.setOnClickListener(R.id.exit_iv, this);
		this.bottomTextView = (TextView) this.findViewById2(R.id.bottom_ll_02);
		super.onContentViewCreated();
	}

	@Override
	public final long getLatencyOffset() {
		return this.fromPosition;
	}

	@Override
	public final void onPreCreate(Bundle bundle) {
		super.onPreCreate(bundle);
		if (bundle != null) {
			this.fromPosition = bundle.getLong("from_position", -1L);
			this.toPosition = bundle.getLong("to_position", -1L);
			this.fromLine = bundle.getInt("from_line", -1);
			bundle.getInt("to_line", -1);
			this.endLine = bundle.getInt("end_line", -1);
			// The record to apply is read from target_record, not from the key that ActionRunnable
			// writes.
			targetRecord = (RecordData) bundle.getSerializable("target_record");
			this.playMode = 11;
		}
	}

	/**
	 * Ids not listed are ignored here, unlike KaraokeFragment, which passes them to its base
	 * class.
	 */
	@Override
	public void onClick(View view) {
		Fragment x0;
		int id = view.getId();
		if (id != R.id.exit_iv) {
			if (id != R.id.bottom_ll_01) {
				if (id != R.id.bottom_ll_02) {
					if (id != R.id.bottom_ll_03) {
						return;
					}
					getPresenter2().applyRecord(targetRecord);
				} else {
					finishPlaying();
				}
			} else {
				showStopped();
			}
		} else {
			x0 = this.getParentFragment();
			if (x0 instanceof EditDialogFragment) {
				((EditDialogFragment) x0).dismiss();
			}
		}
	}

	/**
	 * Sets applied to true in the arguments, then closes the host dialog if the fragment sits in
	 * one.
	 */
	@Override
	public void onApplyComplete() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			bundle.putBoolean("applied", true);
		}
		Fragment x0 = this.getParentFragment();
		if (x0 instanceof EditDialogFragment) {
			((EditDialogFragment) x0).dismiss();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_re_record_playback;
	}

	@Override
	public int getPlayMode() {
		return 11;
	}
}
