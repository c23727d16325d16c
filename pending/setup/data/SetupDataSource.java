package setup.data;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.setup.SetupInterface;

import app.chorus.BaseResponse2;

import qo.b_2;
import qo.j_2;

/**
 * Model for the setup page; both calls act for the logged-in user.
 */
public final class SetupDataSource extends BasePresenter2 implements SetupInterface.SetupModel {

    @Override
    public j_2<BaseResponse2> loadStatus(int type) {
        return getRepository().updateEnvelopeSwitch(getLoginId(), type);
    }

    @Override
    public b_2 loadConfig() {
        // Named loadConfig, but it calls signOut on the repository.
        return getRepository().signOut(getLoginId());
    }
}
