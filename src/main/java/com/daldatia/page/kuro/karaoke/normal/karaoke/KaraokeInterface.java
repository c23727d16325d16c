/*
 * Ties the normal-mode karaoke screen's model, presenter and view types together. The annotation
 * names the concrete model and presenter classes. Each nested abstract class narrows a shared
 * karaoke base to this mode, and the generic bounds tie the presenter and view to each other's
 * types.
 */
package com.daldatia.page.kuro.karaoke.normal.karaoke;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.AbstractKaraokeFragment;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonInterface;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonPresenterImpl;
import com.daldatia.page.kuro.karaoke.common.PitchScoreBase;

@MvpBinding(model = KaraokeModelImpl.class, presenter = KaraokePresenterImpl.class)
public interface KaraokeInterface extends KaraokeCommonInterface {

    abstract class KaraokeModel extends PitchScoreBase {
        @Override
        public boolean isNormalMode() {
            return true;
        }
    }

    abstract class KaraokePresenter<M extends KaraokeModel, V extends KaraokeView> extends KaraokeCommonPresenterImpl<M, V> {
    }

    abstract class KaraokeView<P extends KaraokeInterface.KaraokePresenter<?, ?>> extends AbstractKaraokeFragment<P> {
    }

}
