/*
 * Hosts the online player's message layout and hands its own arguments to each child fragment
 * attached to it.
 */
package onlineplayer;

import androidx.fragment.app.Fragment;

import com.daldatia.base.BaseViewPresenter;
import com.lorvevo.app.kge.R;

public final class MessageFragment extends BaseViewPresenter {

    @Override
    public void onAttachFragment(Fragment childFragment) {
        childFragment.setArguments(getArguments());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_online_player_message;
    }
}
