package combine;

import gift2.GiftList;
import gift2.SendGiftNumMoral;
import io.reactivex.functions.BiFunction;

/**
 * Puts the gift-count captions (the send counts offered with their words) onto the gift list they
 * are shown with.
 */
public final class GiftJobCombiner implements BiFunction<GiftList, SendGiftNumMoral, GiftList> {
    public static final GiftJobCombiner instance = new GiftJobCombiner();

    @Override
    public GiftList apply(GiftList list, SendGiftNumMoral numbers) {
        list.setSendGiftNumMoral(numbers);
        return list;
    }
}
