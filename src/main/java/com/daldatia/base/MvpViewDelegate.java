/*
 * View holder that also implements MvpView, turning messages into toasts, alert dialogs and tagged
 * loading dialogs for the activity or fragment that owns it. attachContext must run first: each
 * method needing a context returns silently while it is null. destroy resets the context to null
 * and dismisses every open dialog, so later message calls do nothing.
 */
package com.daldatia.base;

import android.content.Context;
import android.view.View;

import com.lorvevo.app.kge.R;

import app.audio3.Toaster;
import app.dialog3.IosAlertBuilder;
import app.ui.DialogHelper;
import app.widget.DialogStack;
import ui.holder.ViewHolderImpl;

public final class MvpViewDelegate extends ViewHolderImpl implements MvpInterface.MvpView {

    public Context context;
    /**
     * Passed each tag: showLoading and showConfirmDialog open dialogs, showTitle dismisses by tag,
     * and destroy dismisses all and drops the stack.
     */
    public DialogStack messageHelper = new DialogStack();

    public final void attachContext(Context context, View view) {
        this.context = context;
        initViews(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        this.context = null;
        if (this.messageHelper != null) {
            this.messageHelper.dismissAll();
        }
        this.messageHelper = null;
    }

    @Override
    public kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler() {
        return MvpInterface.MvpView.DefaultImpls.getExceptionHandler(this);
    }

    @Override
    public void showSongList(final RxMessage rxMessage) {
        Context context = this.context;
        if (context != null) {
            String message = rxMessage.message;
            // Info maps to a success toast, warn to failure, error to error and verbose to a plain
            // toast; any other level, null included, uses the four-argument showToast.
            if (RxMessage.RxMessageLevel.InfoLevel.INSTANCE.equals(rxMessage.level)) {
                Toaster.showSuccess(context, message);
            } else if (RxMessage.RxMessageLevel.WarnLevel.INSTANCE.equals(rxMessage.level)) {
                Toaster.showFailure(context, message);
            } else if (RxMessage.RxMessageLevel.ErrorLevel.INSTANCE.equals(rxMessage.level)) {
                Toaster.showError(context, message);
            } else if (RxMessage.RxMessageLevel.VerboseLevel.INSTANCE.equals(rxMessage.level)) {
                Toaster.showToast(context, message);
            } else {
                Toaster.showToast(context, 0, 0, message);
            }
        }
    }

    @Override
    public void showVersionList(final RxErrorWithLevel rxError) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // WARNING opens a tips dialog. NORMAL opens an OK dialog when a title is set and an error
        // toast otherwise. Every other level shows nothing.
        switch (rxError.level) {

            case WARNING:
                DialogHelper.INSTANCE.showTipsWithCallback(context, rxError.getSafeMessage(), Boolean.FALSE, null);
                break;

            case NORMAL:
                String title = rxError.title;
                if (title != null) {
                    this.showDialog(title, rxError.getSafeMessage());
                }
                else {
                    showToast(rxError.getSafeMessage());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showConfirmDialog(String tag, String message) {
        if (this.context == null) {
            return;
        }
        if (this.messageHelper != null) {
            // Same call as showLoading below, but with message text.
            this.messageHelper.showLoading(this.context, tag, message);
        }
    }

    @Override
    public void showLoading(String tag) {
        if (this.context == null) {
            return;
        }
        if (this.messageHelper != null) {
            // A null message opens the loading dialog without text.
            this.messageHelper.showLoading(this.context, tag, null);
        }
    }

    @Override
    public void showTitle(String tag) {
        if (this.messageHelper != null) {
            // Needs no context, so it still dismisses after the context is cleared, until destroy
            // drops the stack.
            this.messageHelper.dismiss(tag);
        }
    }


    @Override
    public void showToast(String error) {
        if (this.context == null) {
            return;
        }
        Toaster.showError(this.context, error);
    }
    
    @Override
    public void showDialog(String title, String error) {
        if (this.context == null) {
            return;
        }
        IosAlertBuilder builder = new IosAlertBuilder(this.context, null);
        // Not cancelable, with only the OK label passed as a button, so the user must tap it to
        // close.
        builder.setCancelable2(false);
        builder.setTitleStyle(null, 1);
        builder.setTitle(title);
        builder.setMessage(error);
        builder.setButtons(this.context.getString(R.string.dia_ok_str), null);
        builder.show();
    }
}
