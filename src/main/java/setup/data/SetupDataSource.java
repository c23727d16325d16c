/*
 * Serves the setup screen's model calls by forwarding them to the repository with the current
 * login id. loadStatus calls setEnvelopeSwitch with the given type, and loadConfig returns the
 * repository's logout Completable.
 */
package setup.data;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.setup.SetupInterface;

import app.chorus.BaseResponse2;

import io.reactivex.Completable;
import io.reactivex.Observable;

public final class SetupDataSource extends BasePresenter2 implements SetupInterface.SetupModel {

    @Override
    public Observable<BaseResponse2> loadStatus(int type) {
        return getRepository().setEnvelopeSwitch(getLoginId(), type);
    }

    @Override
    public Completable loadConfig() {
        return getRepository().logout(getLoginId());
    }
}
