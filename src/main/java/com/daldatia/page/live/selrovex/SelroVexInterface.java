/*
 * Declares the SelroVex contract: the binding names the model and presenter classes, the presenter
 * exposes song-list results as LiveData, and the model returns them as an Observable.
 */
package com.daldatia.page.live.selrovex;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;
import app.zalsatra.SelroVexData;
import app.zalsatra.SelroVexPresenter;

@MvpBinding(
   model = SelroVexPresenter.class,
   presenter = SelroVexViewModel.class
)
public interface SelroVexInterface extends MvpInterface {
   public interface SelroVexPresenter extends MvpAttacher<SelroVexInterface.SelroVexModel, MvpView> {
      /**
       * The arguments pass unchanged to the model method with the same signature.
       */
      void fetchSongList(int cure, boolean hdResp, boolean restartDownloadProgress);

      LiveData<SelroVexData> getSongListLiveData();
   }

   public interface SelroVexModel extends MvpPresenter {
      Observable<SelroVexData> fetchSongList(int cure, boolean hdResp, boolean restartDownloadProgress);
   }

   public interface SelroVexView extends MvpView {
   }
}
