package onlineplayer;

import com.daldatia.page.online.content.message.GiftInterface;

import io.reactivex.Observable;
import player.GiftBangInfo;

/**
 * The online player's gift list: one page of the gifts a recording received. The parameters are
 * the gift fragment's loadData arguments: record id, last rank, page, page size.
 */
public final class GiftModelImpl extends GiftInterface.GiftModel {
    @Override
    public Observable<? extends GiftBangInfo> createRequest(Object... params) {
        String recordId = (String) params[0];
        int lastRank = (Integer) params[1];
        int page = (Integer) params[2];
        int pageSize = (Integer) params[3];
        return getRepository().getGiftBang(recordId, lastRank, page, pageSize);
    }
}
