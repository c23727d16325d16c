package app.home.recommend;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.recommend.RecommendViewModel;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The observer of one danmaku segment's load (RecommendViewModel.loadDanmakuSegment): the segment's
 * barrages, cached or just fetched, go on screen timed from the play position they were asked at.
 */
public final class RecommendPageCallback extends MvpPresenterImpl.GenericObserver<List<RecordBarrageItem>> {
    public final RecommendViewModel model;
    public final int segmentIndex;
    public final int position;
    public final IDanmakuView danmakuView;
    public final DanmakuContext danmakuContext;

    public RecommendPageCallback(RecommendViewModel model, int segmentIndex, int position, IDanmakuView danmakuView, DanmakuContext danmakuContext) {
        this.model = model;
        this.segmentIndex = segmentIndex;
        this.position = position;
        this.danmakuView = danmakuView;
        this.danmakuContext = danmakuContext;
    }

    @Override
    public void onValue(List<RecordBarrageItem> barrages) {
        model.addBarrageList(false, position, barrages, danmakuView, danmakuContext);
    }
}
