/*
 * Handles the result of one gift send: on success it resets the timer of each returned burst gift.
 * It then sends a complete or error event to the current room if there is one, takes this send's
 * price back off the shared pending totals, and posts the result to the view model's gift-summary
 * LiveData.
 */
package com.daldatia.page.live.gift;

import com.daldatia.page.live.room.RoomViewModel;

import gift2.BurstGift;
import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.GiftEventType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GiftSendFunction extends Lambda implements Function1 {
    public final ComboGiftInfo giftInfo;
    public final long firstCount;
    public final long secondCount;
    public final GiftViewModel viewModel;

    @Override
    public Object invoke(Object obj) {
        GiftEventType eventType;
        ComboGiftResult result = (ComboGiftResult)obj;
        if(result.isSuccess()){
            List<BurstGift> burstGifts = result.getBurstGifts();
            if(null != burstGifts)for(BurstGift gift: burstGifts)gift.resetTimer();
        }
        eventType = result.isSuccess() ? GiftEventType.REQUEST_COMPLETE : GiftEventType.REQUEST_ERROR;
        RoomViewModel room = RoomViewModel.current;
        if (room != null) {
            room.onRoomEvent(eventType, giftInfo, result);
        }

        // Negated counts undo the amounts recorded for this send, so a type-1 send priced 200 has
        // firstCount 200 and lowers the first sum by 200.
        GiftViewModel.statsLock.addTotals(-firstCount,-secondCount);
        viewModel.observeLiveData(viewModel.getGiftSummary(), result);
        return Unit.INSTANCE;
    }

    public GiftSendFunction(ComboGiftInfo giftInfo, long firstCount, long secondCount, GiftViewModel viewModel) {
        super(1);
        this.giftInfo = giftInfo;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.viewModel = viewModel;
    }
}
