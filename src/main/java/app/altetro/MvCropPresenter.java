/*
 * Player fragment that lets the parent bind the MvView first and only then calls
 * setCropWithNoTransition(true) on it, so the flag is set after the base binding.
 */
package app.altetro;

import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;
import com.daldatia.page.onlineplayer.MvView;

import app.player.CommonPlayerFragment;

/**
 * 等比放大播放器设置presenter
 */
public final class MvCropPresenter extends CommonPlayerFragment<CommonPlayerInterface.PlayerPresenter<?>> {

    @Override
    public void bindMvView(MvView mvView) {
        super.bindMvView(mvView);
        mvView.setCropWithNoTransition(true);
    }
}
