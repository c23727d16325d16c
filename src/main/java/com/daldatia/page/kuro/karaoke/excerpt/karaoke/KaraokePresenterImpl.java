/*
 * Concrete karaoke presenter; all of its behaviour is inherited from KaraokePresenter.
 */
package com.daldatia.page.kuro.karaoke.excerpt.karaoke;

final class KaraokePresenterImpl
	extends KaraokeInterface.KaraokePresenter {

	public KaraokePresenterImpl() {}
}
