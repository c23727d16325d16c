/*
 * Presenter view that only supplies the free link-mic layout resource.
 */
package app.live;

import com.daldatia.base.BaseViewPresenter;
import com.lorvevo.app.kge.R;

public final class FreeLiveFragment extends BaseViewPresenter {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lm_free;
    }
}
