/*
 * Drives the recommend page: it loads recommended record ids and record details and feeds
 * time-aligned danmaku into a danmaku view. Record data lands in the static recordsMap and
 * recordsLiveData through RecordMapLoadCallback. Danmaku are fetched per fixed-length segment of
 * playback time. loadDanmakuSegment computes the segment, skips a repeat of the last one, and
 * serves it from the per-index cache or the model, after which RecommendPageCallback receives it.
 * addBarrageList turns a segment's items into danmaku timed against the view's clock. The cache is
 * keyed only by index, so without reset a new record's segment reuses the previous record's state.
 */
package com.daldatia.page.home.recommend;

import app.bubble.CallbackAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.audio3.Logger2;

import app.emoji.EmojiManager;

import app.home.recommend.BarrageMessage;
import app.home.recommend.IdListFunction;
import app.home.recommend.ListMapFunction;
import app.home.recommend.RecommendPageCallback;
import app.home.recommend.RecommendTagsCallback;
import app.home.recommend.RecordBarrageItem;
import app.home.recommend.RecommendInfoItem;

import app.ui.DrawableSpan;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.daldatia.base.MvvmViewModel;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.util.KuroAppUtils;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;


import app.recorder.ErrorUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RecommendViewModel extends MvvmViewModel<RecommendInterface.RecommendApi> {

    /**
     * Static and shared by all instances; RecordMapLoadCallback fills recordsMap and posts it
     * through recordsLiveData.
     */
    public static Map<String, RecommendInfoItem> recordsMap;
    public static LiveData<Map<String, RecommendInfoItem>> recordsLiveData;
    public static LiveData<RecommendInfoItem> currentRecordLiveData;
    public static LiveData<String> titleLiveData;
    public static LiveData<Boolean> isLoadingLiveData;
    public static LiveData<Boolean> isEmptyLiveData;

    public final Lazy liveDataFactory = LazyKt.lazy(new RecommendViewModel.LiveDataFactory());
    public final Lazy liveDataFactoryG = LazyKt.lazy(LiveDataFactoryG.INSTANCE);
    public final Lazy liveDataFactoryH = LazyKt.lazy(LiveDataFactoryH.INSTANCE);
    /**
     * Segment cache keyed by segment index and created on first use; a lastSegmentIndex of -1
     * means no segment has been requested yet.
     */
    public final Lazy sparseArrayFactory = LazyKt.lazy(SparseArrayFactory.INSTANCE);
    public int lastSegmentIndex = -1;
    public final Lazy danmakuTextMarginProvider = LazyKt.lazy(DanmakuMarginProvider.INSTANCE);
    public final Lazy danmakuTextSizeProvider = LazyKt.lazy(DanmakuTextSizeProvider.INSTANCE);
    public final Lazy defaultAvatarProvider = LazyKt.lazy(DefaultAvatarProvider.INSTANCE);



    public final SparseArray<List<RecordBarrageItem>> getSegmentCache() {
        return (SparseArray) sparseArrayFactory.getValue();
    }

    /**
     * Forgets the danmaku segments loaded for the record, so they load again when it plays next.
     */
    public final void reset() {
        lastSegmentIndex = -1;
        getSegmentCache().clear();
    }

    /**
     * Loads the recommended record ids into liveDataFactoryG, the list the recommend pager follows.
     */
    public final void loadRecommendTags() {
        MvvmViewModel.rxSubscribe(this, ((RecommendInterface.RecommendApi) getModel()).fetchTags(), new RecommendTagsCallback(this));
    }

    /**
     * Wraps interval in an Observable, maps it together with the ids through IdListFunction, then
     * flatMaps via CallbackAdapter; the result reaches RecordMapLoadCallback, which merges it into
     * recordsMap.
     */
    public void loadRecordList(List<String> recordIds, int interval) {
        Intrinsics.checkNotNullParameter(recordIds, "recordIds");
        MvvmViewModel.rxSubscribe(this,
                Observable
                        .just(interval)
                        .map(new IdListFunction(interval, recordIds))
                        .flatMap(new CallbackAdapter(this, 2))
                , new RecordMapLoadCallback()
        );

    }

    public final void addBarrageList(boolean isSelf, int currentTime, List<RecordBarrageItem> barrageList, IDanmakuView danmakuView, DanmakuContext danmakuContext) {
        Intrinsics.checkNotNullParameter(danmakuView, "danmakuView");
        Intrinsics.checkNotNullParameter(danmakuContext, "danmakuContext");
        long add = 0L;
        for (RecordBarrageItem barrageItem : barrageList) {
            BarrageMessage barrage = barrageItem.getBarrage();
            if (barrage != null) {
                long currentTime2 = danmakuView.getCurrentTime() + 1000L;
                Long time = barrage.getRelativeTime();
                // delay is the barrage's offset from the given playback time, with a missing
                // relative time counting as 0, and negative offsets are dropped. For currentTime
                // 5000 and a view time of 20000, offsets of 5000, 5000 and 8000 give times of
                // 21000, 22000 and 24000.
                long delay = (time != null ? time.longValue() : 0L) - currentTime;
                Logger2.logDebug(className3, "processRecordBarrage: " + delay + ", " + barrage.getRelativeTime() + ", " + currentTime);
                if (delay >= 0) {
                    // barrages without a delay are spaced one second apart
                    if (delay == 0) {
                        currentTime2 = currentTime2 + add;
                        add = add + 1000;
                    } else {
                        currentTime2 = currentTime2 + delay;
                    }

                    DanmakuFactory factory = danmakuContext.mDanmakuFactory;
                    BaseDanmaku createDanmaku = factory.createDanmaku(1, danmakuContext);
                    if (createDanmaku != null) {
                        String content = barrage.getContent();
                        if (content != null) {
                            int newline = StringsKt.indexOf(content, "\n", 0, false);
                            // Text is cut only at a newline at index 1 or later, keeping the first
                            // line plus "..."; a leading newline leaves the text unchanged.
                            if (newline > 0) {
                                String firstLine = content.substring(0, newline);
                                Intrinsics.checkNotNullExpressionValue(firstLine, "this as java.lang.String…ing(startIndex, endIndex)");
                                content = firstLine + "...";
                            }
                            if (content == null) {
                                content = "";
                            }
                        } else {
                            content = "";
                        }
                        String text = ErrorUtils.concat("#user_head# ", content);
                        SpannableString spannableString = new SpannableString(text);
                        // The span covers indices 0 to 11, exactly the 11-character "#user_head#"
                        // token, so the default avatar draws in its place and the following space
                        // stays as text.
                        spannableString.setSpan(new DrawableSpan((Drawable) defaultAvatarProvider.getValue()), 0, 11, 33);
                        Context context = HeroApplication.instance;
                        CharSequence emojiText = EmojiManager.INSTANCE.buildSpannable(spannableString, KuroAppUtils.dpToPx(context, 18.0f), KuroAppUtils.dpToPx(context, 2.0f));
                        createDanmaku.text = emojiText;
                        int intValue = ((Number) danmakuTextMarginProvider.getValue()).intValue();
                        createDanmaku.padding = intValue;
                        // Own barrages get priority 0 and isLive true, while others get priority
                        // 1; text color -1 is opaque white, and the tag keeps the sender's icon
                        // URL.
                        createDanmaku.priority = !isSelf ? (byte) 1 : (byte) 0;
                        createDanmaku.isLive = isSelf;
                        createDanmaku.setTime(currentTime2);
                        float floatValue = ((Number) danmakuTextSizeProvider.getValue()).floatValue();
                        createDanmaku.textSize = floatValue;
                        createDanmaku.textColor = -1;
                        createDanmaku.tag = barrageItem.getUserIconUrl();
                        danmakuView.addDanmaku(createDanmaku);
                    }
                }
            }
        }
    }

    public void loadDanmakuSegment(String recordId, int danmakuInterval, int position, IDanmakuView danmakuView, DanmakuContext danmakuContext) {
        Intrinsics.checkNotNullParameter(recordId, "recordId");

        // The segment index is whole seconds divided by the interval: position 25300 with interval
        // 10 gives 2, which requests 20000 to 30000. danmakuInterval must not be 0, or the integer
        // division throws ArithmeticException.
        int i = position / 1000 / danmakuInterval;
        // each segment is requested only once in a row
        synchronized (this) {
            if (i == lastSegmentIndex) {
                return;
            } else {
                lastSegmentIndex = i;
            }
        }
            // A cached segment is re-emitted as-is; otherwise the model's result is mapped by
            // ListMapFunction with this view model and the index.
            List<RecordBarrageItem> recordBarrageItemList = getSegmentCache().get(i);
            Observable single;
            if (recordBarrageItemList == null) {
                single = ((RecommendInterface.RecommendApi) getModel())
                        .fetchDanmakuSegment(recordId, i * danmakuInterval * 1000, (i + 1) * danmakuInterval * 1000)
                        .map(new ListMapFunction(this, i));
            } else
                single = Observable.just(recordBarrageItemList);
        RecommendPageCallback callback = new RecommendPageCallback(this, i, position, danmakuView, danmakuContext);
        // Work runs on the io scheduler, and RecommendPageCallback gets the items along with the
        // segment index, position and danmaku targets.
        addSubscribe2(single, Schedulers.io(), callback, null);
    }

    private final class LiveDataFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            // Creates the LiveData behind liveDataFactory, one instance per view model through its
            // Lazy.
            Objects.requireNonNull(RecommendViewModel.this);
            return new MutableLiveData<>();
        }

        LiveDataFactory() {
            super(0);
        }
    }

}
