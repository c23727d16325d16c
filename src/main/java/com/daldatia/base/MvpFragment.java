/*
 * Dialog fragment base for MVP screens. bindViews runs onPreInit with the arguments, binds a
 * presenter through ActivityUtils, then calls onInitViews. Only when a presenter exists does it
 * mark it built, pass this view to its observeEvents and call onPresenterAttached. attachView
 * hands the root view to an MvpViewDelegate, through which view lookups, toasts, dialogs and
 * loading states go; the common_progress_tag tag toggles the in-layout progress view instead.
 */
package com.daldatia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvevo.app.kge.R;

import ui.holder.ViewHolder;

public abstract class MvpFragment<P extends MvpInterface.MvpAttacher> extends ExceptionHandlingBase {

    /**
     * Set once binding returns a presenter; getPresenter3 uses it to word its error.
     */
    public boolean presenterBuilt;
    public P presenter;


    public final String className = getClass().getName();
    public final MvpViewDelegate viewHelper = new MvpViewDelegate();

    @Override
    public void showToast(final String error) {
        viewHelper.showToast(error);
    }

    @Override
    public kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler() {
        // Returns null when there is no presenter or the presenter owns no handler.
        if (presenter instanceof ExceptionHandlerOwner) {
            return ((ExceptionHandlerOwner) presenter).getExceptionHandler();
        }
        return null;
    }

    @Override
    public void showTitle(String tag) {
        // The common_progress_tag tag is reserved for the in-layout progress view.
        if ("common_progress_tag".equals(tag)) {
            viewHelper.setVisible(R.id.common_progress, false);
        }
        else {
            viewHelper.showTitle(tag);
        }
    }

    @Override
    public void showDialog(String title, String error) {
        viewHelper.showDialog(title, error);
    }

    @Override
    public final void bindViews(View view) {
        // Receives getArguments, not saved state, and gets null when no arguments were set.
        onPreInit(getArguments());
        this.presenter = (P) ActivityUtils.bindPresenter(this, getClass(), this.presenter, this);
        // Runs after binding but before presenterBuilt and onPresenterAttached; presenter is
        // already assigned here, but is null if binding failed.
        onInitViews();
        P presenter = this.presenter;
        if (presenter != null) {
            presenterBuilt = true;
            if (presenter instanceof MvpPresenterImpl) {
                ((MvpPresenterImpl) presenter).observeEvents(this);
            }
            onPresenterAttached(presenter);
        }
    }

    public final View findTypedView(int id) {
        // A stub is inflated; any other view is found as it is.
        View stub = viewHelper.inflateViewStub(id);
        // Falls back to findViewById when inflateViewStub returns null.
        return stub != null ? stub : viewHelper.findViewById(id);
    }

    public void onPresenterAttached(P presenter) {

    }

    public final P getPresenter3() {
        if (this.presenter == null) {
            // Throws instead of returning null. The message reports a destroyed fragment when a
            // presenter had been built, and a failed binding otherwise.
            throw new RuntimeException(presenterBuilt ?
                        "Get Presenter() Failed, can not getPresenter() when " + className + " has been destroyed!"
                    :
                        "Build Presenter() Failed, Please Check @Mvp Annotation in your MvpViewFragment class!"
            );
        }
        return presenter;
    }

    public void onPreInit(Bundle savedInstanceState) {

    }

    @Override
    public final ViewHolder attachView(View rootView) {
        // requireContext throws when the fragment is not attached, so this must run while it is
        // attached.
        viewHelper.attachContext(requireContext(), rootView);
        return viewHelper;
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final, so subclasses cannot replace view creation; it only delegates to the parent.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showSongList(final RxMessage rxMessage) {
        viewHelper.showSongList(rxMessage);
    }

    public void onInitViews() {

    }

    @Override
    public void showVersionList(final RxErrorWithLevel rxError) {
        viewHelper.showVersionList(rxError);
    }

    @Override
    public void showConfirmDialog(String tag, String message) {
        if ("common_progress_tag".equals(tag)) {
            // The text is set before the progress view becomes visible, so it never shows with
            // stale text.
            viewHelper.setText(R.id.infoView, message);
            viewHelper.setVisible(R.id.common_progress, true);
        }
        else {
            viewHelper.showConfirmDialog(tag, message);
        }
    }

    @Override
    public void showLoading(String tag) {
        if ("common_progress_tag".equals(tag)) {
            viewHelper.setVisible(R.id.common_progress, true);
        }
        else {
            viewHelper.showLoading(tag);
        }
    }
}
