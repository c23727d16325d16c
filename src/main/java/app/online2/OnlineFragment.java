/*
 * Configures the inherited waiting fragment with mode 1 and its own layout, overriding nothing
 * else.
 */
package app.online2;

import com.lorvevo.app.kge.R;

import app.live.waiting.WaitingFragment;

public final class OnlineFragment extends WaitingFragment {

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_online;
    }
}
