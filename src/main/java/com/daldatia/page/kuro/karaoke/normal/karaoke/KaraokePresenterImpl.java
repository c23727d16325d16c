/*
 * Concrete normal-mode karaoke presenter that adds nothing to the shared karaoke presenter logic.
 */
package com.daldatia.page.kuro.karaoke.normal.karaoke;

public class KaraokePresenterImpl<M extends KaraokeInterface.KaraokeModel, V extends KaraokeInterface.KaraokeView>
        extends KaraokeInterface.KaraokePresenter<M, V> {

}
