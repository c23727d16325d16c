/*
 * Declares the three roles of an MVP contract: a presenter that loads original and accompaniment
 * versions of a SongVersion, a model that returns them as Observables, and a view that shows them.
 */
package com.daldatia.page.kuro.prepare2;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;

import app.chorus.SongVersion;

import io.reactivex.Observable;

/**
 * The binding annotation names PreparePresenterImpl and PrepareSongModel as the concrete classes
 * for this contract.
 */
@MvpBinding(
        presenter = PreparePresenterImpl.class,
        model = PrepareSongModel.class
)
interface PrepareInterface extends MvpInterface {
    abstract class PreparePresenter
            extends MvpPresenterImpl<PrepareModel, PrepareView> {
        public abstract void loadOriginalVersion(SongVersion songVersion);

        public abstract void loadAccompanimentVersion(SongVersion songVersion);
    }

    abstract class PrepareView extends BaseMvpFragment<PreparePresenter> {
        public abstract void showOriginalVersion(SongVersion original);

        public abstract void showAccompanimentVersion(SongVersion accompaniment);
    }

    abstract class PrepareModel extends BasePresenter2 {
        /**
         * Each fetch takes the current SongVersion and emits the matching version; the presenter
         * passes each emitted value to the view.
         */
        public abstract Observable<SongVersion> fetchOriginalVersion(SongVersion input);

        public abstract Observable<SongVersion> fetchAccompanimentVersion(SongVersion input);
    }
}
