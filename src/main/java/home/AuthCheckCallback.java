/*
 * Handles the response that decides whether the home screen shows an authorization prompt. The
 * mShow value of the UpgradeDialogConfig chooses the path. A value of 0 passes the config to
 * observeLiveData with the banner LiveData. Any value other than 0 or 2 does the same only while
 * the AUTH_ALERT_CLICK preference is 0. A value of 2, a stored click or a failed request all fall
 * back to HomeViewModel.checkUpgradeDefault.
 */
package home;

import androidx.lifecycle.LiveData;

import app.chorus.Response;
import app.chorus.UpgradeDialogConfig;

import app.util.GamePrefs;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * 自定义一个专门处理 "检查是否需要授权" 的 Observer
 */
public final class AuthCheckCallback extends MvpPresenterImpl.ResponseObserver {
    public final HomeViewModel viewModel;

    public AuthCheckCallback(HomeViewModel model) {
        super();
        this.viewModel = model;
    }

    @Override
    public void showToast(String msg) {
        // The message is only checked for null; no toast is shown.
        Intrinsics.checkNotNullParameter(msg, "tag");
    }

    @Override
    public void release() {
        // needsAuthAlert is set before the base release runs.
        viewModel.needsAuthAlert = true;
        super.release();
    }

    @Override
    public void onFailure(int what, String msg) {
        HomeViewModel.checkUpgradeDefault(viewModel, false, 1);
    }

    @Override
    public void onValue(Object t) {
        // The response must be an UpgradeDialogConfig, or the cast throws.
        Response response = (Response) t;
        Intrinsics.checkNotNullParameter(response, "t");
        UpgradeDialogConfig config = (UpgradeDialogConfig) response;
        int show = config.mShow;
        if (2 != show) {
            if (show == 0) {
                viewModel.observeLiveData((LiveData) viewModel.bannerLive.getValue(), config);
                return;
            }
            Objects.requireNonNull(viewModel);
            // 用户未点击过授权提示时仍然展示
            if (GamePrefs.getInt2("AUTH_ALERT_CLICK", 0) == 0) {
                viewModel.observeLiveData((LiveData) viewModel.bannerLive.getValue(), config);
                return;
            }
        }
        HomeViewModel.checkUpgradeDefault(viewModel, false, 1);
    }

    @Override
    public void onFinish() {
        // 空实现
    }

}
