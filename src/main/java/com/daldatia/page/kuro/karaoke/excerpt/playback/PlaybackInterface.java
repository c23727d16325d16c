/*
 * Binds the playback screen's model, presenter and view. The view never starts on its own, the
 * presenter turns a record into an apply request, and the view is told when that request ends.
 */
package com.daldatia.page.kuro.karaoke.excerpt.playback;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.AbstractPlaybackFragment;
import com.daldatia.page.kuro.karaoke.common.KaraokePlaybackBase;
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonInterface;
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonPresenterImpl;

import io.reactivex.Single;
import check.RecordData;

@MvpBinding(
	model = PlaybackModelImpl.class,
	presenter = PlaybackPresenterImpl.class
)
interface PlaybackInterface extends PlaybackCommonInterface {

	abstract class PlaybackModel extends KaraokePlaybackBase {
		/**
		 * Returns a Single that emits the record once its clip has been written.
		 */
		public abstract Single buildApplyTask (RecordData record);
	}

	abstract class PlaybackPresenter extends PlaybackCommonPresenterImpl<PlaybackModel, PlaybackView> {

		public abstract void applyRecord (RecordData record);

	}

	abstract class PlaybackView extends AbstractPlaybackFragment<PlaybackPresenter> {
		@Override
		public boolean isAutoStart () {
			return false;
		}

		public abstract void onApplyComplete ();
	}

}
