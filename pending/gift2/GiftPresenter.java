package gift2;

import io.reactivex.Observable;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.ResultConsumer;
import com.daldatia.network.RuntimeChecks;
import com.daldatia.page.live.gift.GiftInterface;

import combine.GiftJobCombiner;
import cq.Intrinsics;
import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import app.live.room.RoomModel;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.fuseable.FuseToFlowable;

/**
 * Holds the guide-task send progress bits that GiftSendResultConsumer updates.
 */
public final class GiftPresenter extends BasePresenter2 implements GiftInterface.GiftModelApi {
    public static final int NO_SELECTION = 0;
    public int sendProgress;

    /**
     * Priced means a price that is neither empty nor "0"; a null price would throw here.
     */
    public final boolean hasPrice(ComboGiftInfo combGiftInfo) {
        return combGiftInfo.getTarget().price.length() > 0 &&
                !Intrinsics.b(combGiftInfo.getTarget().price, "0");
    }

    @Override
    public Observable<BingoItem> fetchGiftInfo() {
        return getRepository().queryGiftInfo(getDeviceId(), 1).i(ResultConsumer.STATS_SAVER);
    }

    @Override
    public Flowable<GiftList> fetchGiftList(int clip) {
        Flowable gift = getRepository().queryGiftList(getDeviceId(), clip, false);
        GiftSelectionFilter filter = GiftSelectionFilter.instance;
        Consumer<Object> emptyConsumer = Functions.EMPTY_CONSUMER;
        Action emptyAction = Functions.EMPTY_ACTION;
        // The filter runs on each list emission before it is combined.
        Flowable cast = gift.i(filter, emptyConsumer, emptyAction, emptyAction);
        Observable job = getRepository().getUserJob().q(new Job(null, 1));
        Flowable history;
        if (job instanceof FuseToFlowable) {
            history = ((FuseToFlowable) job).fuseToFlowable();
        } else {
            history = new bp.x_2<>(job);
        }
        // The job request is wrapped with a count of 2 and combined with the filtered list.
        ap.b0_2 repeated = new ap.b0_2<>(history, 2L);
        GiftJobCombiner jobCombiner = GiftJobCombiner.instance;
        Functions.Array2Func combiner = new Functions.Array2Func<>(jobCombiner);
        int bufferSize = Flowable.BUFFER_SIZE;
        Publisher[] sources = {cast, repeated};
        // Rejects a buffer size that is not positive before the combined stream is built.
        RuntimeChecks.verifyPositive(bufferSize, "bufferSize");
        return new ap.k0_2<>(sources, null, combiner, bufferSize, false);
    }

    @Override
    public Observable<ComboGiftResult> sendGift(ComboGiftInfo comboGiftInfo) {
        // The room id is taken from the current room when the call is made.
        Observable<ComboGiftResult> result = this.getRepository()
                .sendGift(
                        comboGiftInfo.getTarget().userId,
                        RoomModel.companion.current.getRoomId(),
                        comboGiftInfo.getTarget().userName,
                        comboGiftInfo.getGiftId(),
                        comboGiftInfo.getTarget().source,
                        comboGiftInfo.count,
                        comboGiftInfo.index,
                        comboGiftInfo.getTarget().price,
                        comboGiftInfo.getCombId())
                .i(new GiftSendResultConsumer(this, comboGiftInfo));

        return result;
    }
}
