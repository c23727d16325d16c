package com.daldatia.page.live.selrovex.youtube.jalsaRa;

import app.chorus.BaseResponse2;
import app.chorus.TipResponse;
import app.chorus.ToastResponse;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import prisavel.DeviceState;
import prisavel.NativeAdMediaStub;
import androidx.paging.PagingData;

import kotlin.jvm.functions.Function1;

import app.mineto.MineToResult;

import java.util.List;

import kotlin.Unit;

import app.selrovex.youtube.SelroVexItem;

import app.jalsara.YouTubeSongItem;
import app.jalsara.YouTubeSongListDetail;
import jalsara.YouTubeSongListModel;

@MvpBinding(model = YouTubeSongListModel.class, presenter = JalsaRaViewModel.class)
public interface JalsaRaInterface extends MvpInterface {

    public interface JalsaRaEvents extends MvpView {
    }

    public interface JalsaRaModel extends MvpPresenter {
        Object deleteSong(YouTubeSongItem youTubeSongItem, Continuation<? super Flow<? extends TipResponse>> continuation);

        DeviceState<Integer, YouTubeSongItem> loadSongPages(int i, Function1<? super YouTubeSongListDetail, Unit> function1);

        Object searchSongs(boolean z, int i, String str, Continuation<? super Flow<? extends BaseResponse2>> continuation);

        Object requestSongSearch(String str, String str2, Continuation<? super Flow<MineToResult>> continuation);

        Object saveSongList(SelroVexItem selroVexItem, List<? extends SelroVexItem> list, List<YouTubeSongItem> list2,
                List<YouTubeSongItem> list3, boolean z, Continuation<? super Flow<? extends ToastResponse>> continuation);

        NativeAdMediaStub<Integer, YouTubeSongItem> songPagingSource(int i);

        Object updateSongList(SelroVexItem selroVexItem, List<? extends SelroVexItem> list, List<YouTubeSongItem> list2,
                List<YouTubeSongItem> list3, boolean z, List<? extends SelroVexItem> list4,
                Continuation<? super Flow<? extends ToastResponse>> continuation);
    }

    public interface JalsaRaView extends MvpAttacher<JalsaRaModel, MvpView> {
        void showSongDetail(JalsaRaActivity info, YouTubeSongItem youTubeSongItem);

        void showSongList(SelroVexItem selroVex, List<? extends SelroVexItem> list, List<YouTubeSongItem> list2,
                List<YouTubeSongItem> list3, boolean z, List<? extends SelroVexItem> list4);

        Object showSearchResult(boolean z, int i, String str, Continuation<? super Flow<? extends BaseResponse2>> continuation);

        Object showSearchPage(String str, int i, Continuation<? super Flow<MineToResult>> continuation);

        void showSongs(SelroVexItem selroVexItem, List<? extends SelroVexItem> list, List<YouTubeSongItem> list2,
                List<YouTubeSongItem> list3, boolean z);

        Flow<PagingData<YouTubeSongItem>> showPages(int i, Function1<? super YouTubeSongListDetail, Unit> callBack);
    }
}
