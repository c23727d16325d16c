/*
 * Keeps the view model's pendingUrl in step with the tag this observer receives. showToast stores
 * the tag and release clears it, both while holding a lock on the HomeViewModel. The failure,
 * finish and done callbacks do nothing.
 */
package home;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 记录当前请求 tag 的 Observer
 */
public final class HomeTagCallback extends MvpPresenterImpl.EmptyObserver {
    public final HomeViewModel viewModel;

    public HomeTagCallback(HomeViewModel viewModel2) {
        super();
        this.viewModel = viewModel2;
    }

    @Override
    public void showToast(String msg) {
        Intrinsics.checkNotNullParameter(msg, "tag");
        // Locking the view model itself means other code synchronized on the same object sees each
        // write once the lock is released.
        synchronized (viewModel) {
            viewModel.pendingUrl = msg;
        }
    }

    @Override
    public void release() {
        synchronized (viewModel) {
            viewModel.pendingUrl = null;
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        // 空实现
    }

    @Override
    public void onFinish() {
        // 空实现
    }

    @Override
    public void onDone() {
        // 空实现
    }

}
