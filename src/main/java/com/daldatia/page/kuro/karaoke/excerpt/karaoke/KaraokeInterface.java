package com.daldatia.page.kuro.karaoke.excerpt.karaoke;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.AbstractKaraokeFragment;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonInterface;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonPresenterImpl;
import com.daldatia.page.kuro.karaoke.common.PitchScoreBase;

/**
 * The model and presenter named here are the implementations bound to this view contract.
 */
@MvpBinding(
	model = KaraokeModelImpl.class,
	presenter = KaraokePresenterImpl.class
)
interface KaraokeInterface extends KaraokeCommonInterface {

	abstract class KaraokeModel extends PitchScoreBase {

	}

	abstract class KaraokePresenter extends KaraokeCommonPresenterImpl<KaraokeModel, KaraokeView> {

	}

	/**
	 * Recording never begins on its own; it waits for a user action such as the restart (showStopped).
	 */
	abstract class KaraokeView extends AbstractKaraokeFragment<KaraokePresenter> {
		@Override
		public boolean isAutoStart () {
			return false;
		}

	}

}
