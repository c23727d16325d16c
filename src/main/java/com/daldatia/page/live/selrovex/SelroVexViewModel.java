/*
 * Forwards song-list requests to the bound model and republishes each result through
 * songListLiveData, which observers read via getSongListLiveData.
 */
package com.daldatia.page.live.selrovex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import app.zalsatra.SelroVexData;

public final class SelroVexViewModel extends MvvmViewModel<SelroVexInterface.SelroVexModel> implements SelroVexInterface.SelroVexPresenter {
   public final MutableLiveData<SelroVexData> songListLiveData = new MutableLiveData<>();

   @Override
   public void fetchSongList(int cure, boolean hdResp, boolean restartDownloadProgress) {
      this.subscribeOn(((SelroVexInterface.SelroVexModel)this.getModel()).fetchSongList(cure, hdResp, restartDownloadProgress), new MvpPresenterImpl.ResponseObserver() {
         @Override
         public void onValue(Object t) {
            SelroVexData data = (SelroVexData)t;
            // postValue works off the main thread. If several results arrive before the main
            // thread runs, observers see only the last one.
            SelroVexViewModel.this.songListLiveData.postValue(data);
         }
      }, null);
   }

   @Override
   public LiveData<SelroVexData> getSongListLiveData() {
      return this.songListLiveData;
   }
}
