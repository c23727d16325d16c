/*
 * Gift data presenter that fetches the free gift count, fetches the gift list combined with
 * send-count captions, and sends combo gifts. Each method returns an Rx stream built from the
 * repository. sendProgress tracks guide-task progress as bit flags updated by
 * GiftSendResultConsumer, and becomes -1 once the task event has fired.
 */
package gift2;

import io.reactivex.Observable;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.ResultConsumer;
import com.daldatia.page.live.gift.GiftInterface;

import combine.GiftJobCombiner;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import app.live.room.RoomModel;

public final class GiftPresenter extends BasePresenter2 implements GiftInterface.GiftModelApi {
    /**
     * Zero, read by GiftSelectionFilter as its starting value.
     */
    public static final int NO_SELECTION = 0;
    public int sendProgress;

    /**
     * True for a non-empty price other than "0", e.g. "" and "0" give false and "10" gives true.
     */
    public final boolean hasPrice(ComboGiftInfo combGiftInfo) {
        return combGiftInfo.price.length() > 0 &&
                !Intrinsics.areEqual(combGiftInfo.price, "0");
    }

    @Override
    public Observable<FreeGiftCount> fetchGiftInfo() {
        return getRepository().getFreeGiftCount(getDeviceId(), 1).doOnNext(ResultConsumer.STATS_SAVER);
    }

    @Override
    public Flowable<GiftList> fetchGiftList(int clip) {
        // GiftSelectionFilter rewrites each successful list in place, before it is combined.
        Flowable gift = getRepository().getGiftList(getDeviceId(), clip, false);
        GiftSelectionFilter filter = GiftSelectionFilter.instance;
        Flowable cast = gift.doOnNext(filter);
        // A failed count request falls back to a default SendGiftNumMoral instead of an error.
        Observable job = getRepository().getSendGiftNum().onErrorReturnItem(new SendGiftNumMoral(null, 1));
        Flowable history = job.toFlowable(BackpressureStrategy.BUFFER);
        // The count captions request is retried up to 2 times and combined with the filtered list.
        Flowable repeated = history.retry(2L);
        // combineLatest emits only after both streams have emitted, then again on each new item
        // from either one.
        return Flowable.combineLatest(cast, repeated, GiftJobCombiner.instance);
    }

    @Override
    public Observable<ComboGiftResult> sendGift(ComboGiftInfo comboGiftInfo) {
        // On each result, the consumer updates guide progress and pending stats.
        Observable<ComboGiftResult> result = this.getRepository()
                .sendComboGift(
                        RoomModel.companion.getRoomId(),
                        // One recipient: the dialog's target user.
                        1,
                        comboGiftInfo.getTarget().userId,
                        comboGiftInfo.getGiftId(),
                        comboGiftInfo.getTarget().sendUserId,
                        comboGiftInfo.count,
                        comboGiftInfo.index,
                        comboGiftInfo.getTarget().recId,
                        comboGiftInfo.getCombId())
                .doOnNext(new GiftSendResultConsumer(this, comboGiftInfo));

        return result;
    }
}
