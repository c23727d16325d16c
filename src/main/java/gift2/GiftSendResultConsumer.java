/*
 * Handles each successful combo gift send result. It advances the presenter's guide-task bit flags
 * and, for sends that require the growth fund, adds to the pending per-gift statistics. A failed
 * result changes nothing.
 */
package gift2;

import com.daldatia.page.live.gift.GiftViewModel;

import app.audio3.ExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;
import io.reactivex.functions.Consumer;

import java.util.Map;

public final class GiftSendResultConsumer implements Consumer {
    public final GiftPresenter presenter;
    public final ComboGiftInfo combGiftInfo;

    public GiftSendResultConsumer(GiftPresenter presenter, ComboGiftInfo combGiftInfo) {
        this.presenter = presenter;
        this.combGiftInfo = combGiftInfo;
    }

    @Override
    public final void accept(Object o) {
        GiftPresenter presenter = this.presenter;
        ComboGiftInfo combGiftInfo = this.combGiftInfo;

        ComboGiftResult it = (ComboGiftResult) o;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(combGiftInfo, "$combGiftInfo");
        if (it.isSuccess()) {
            // -1 means the guide event has already fired, so progress is no longer tracked.
            if (presenter.sendProgress >= 0) {
                // Paid sends of gift "2" set bit 1 and paid sends of gift "1" set bit 2; free
                // sends do not count.
                if (Intrinsics.areEqual(combGiftInfo.getGiftId(), "2") && presenter.hasPrice(combGiftInfo)) {
                    presenter.sendProgress |= 1;
                } else if (Intrinsics.areEqual(combGiftInfo.getGiftId(), "1") &&
                        presenter.hasPrice(combGiftInfo)) {
                    presenter.sendProgress |= 2;
                }
                // e.g. a paid gift 2 (1) and then a paid gift 1 (1|2 = 3) fire the event once and
                // set progress to -1.
                if (presenter.sendProgress == 3) {
                    presenter.sendProgress = -1;
                    GuideTaskClickListener.Companion.notifyStepEvent(GuideTaskEvent.TASK_SEND_GIFT_FINISH);
                }
            }
            Integer num = combGiftInfo.growthFundRequired;
            // Only when growthFundRequired is exactly 1; null skips this step.
            if (num != null && 1 == num.intValue()) {
                GiftLogInfo info = GiftViewModel.pendingStats;
                if (info != null) {
                    int id = ExtensionsKt.toIntOrZero(combGiftInfo.getGiftId());
                    Map sendInfo = info.sendInfo;
                    Integer key = id;
                    Object o5 = sendInfo.get(key);
                    if (o5 == null) {
                        // A missing entry is created and stored first, so each gift id keeps one
                        // SendInfo that accumulates totals.
                        o5 = new GiftLogInfo.SendInfo(0, 0, 3);
                        sendInfo.put(key, o5);
                    }
                    GiftLogInfo.SendInfo sendInfo2 = (GiftLogInfo.SendInfo) o5;
                    // The send count grows by the gift count and the click count by one per
                    // result, e.g. sending 10 twice gives 20 and 2.
                    sendInfo2.setSendNum(sendInfo2.getSendNum() + combGiftInfo.count);
                    sendInfo2.setClickNum(sendInfo2.getClickNum() + 1);
                }
            }
        }
    }
}
