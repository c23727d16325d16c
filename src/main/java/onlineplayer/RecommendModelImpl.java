package onlineplayer;

import com.daldatia.page.online.content.message.RecommendInterface;

import io.reactivex.Observable;
import player.RecommendRecordResponse;

/**
 * The online player's recommended recordings for the record the recommend fragment shows (its
 * loadData argument), asked for the signed-in user.
 */
public final class RecommendModelImpl extends RecommendInterface.RecommendModel {
    @Override
    public Observable<? extends RecommendRecordResponse> createRequest(Object... params) {
        String recordId = (String) params[0];
        return getRepository().getRecommendRecords(getLoginId(), recordId);
    }
}
