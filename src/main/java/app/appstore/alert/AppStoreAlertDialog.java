/*
 * Shows a rating prompt for one alert id and reports the user's choice through the presenter.
 * Tapping "not now" or the satisfied face submits at once, and the satisfied face first calls
 * openGooglePlay. Tapping neutral or unsatisfied swaps the faces for a comment box and a Send
 * button, and the submission waits for Send. The chosen type stays in feedbackType between those
 * two taps. showFeedbackResult closes the dialog once the presenter answers.
 */
package app.appstore.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.account.AccountBindingManager;
import app.audio3.HeroCommonManager;
import app.audio3.Toaster;
import app.chorus.BaseResponse2;

import com.daldatia.base.MvpFragment;
import com.daldatia.page.appstorealert.AppStoreAlertInterface;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

public final class AppStoreAlertDialog extends MvpFragment<AppStoreAlertInterface.Presenter> implements AppStoreAlertInterface.View2, View.OnClickListener {
    // Feedback types: 1 = not now, 2 = neutral, 3 = unsatisfied, 4 = satisfied
    public int feedbackType = 4;
    public String feedback = "";
    /**
     * Read from the saved-state bundle in onPreInit and sent with every submission.
     */
    public int alertId;

    /**
     * Set only by the Send button, so showFeedbackResult can tell a typed-comment submission from
     * the others.
     */
    public boolean sendClicked;

    @Override
    public void onPreInit(Bundle saveState) {
        // Bundle.getInt returns 0 when the key is missing, so any non-null bundle yields an id.
        // Only a null bundle leaves id null and dismisses the dialog.
        Integer id = null;
        if (null != saveState) {
            id = saveState.getInt("alert_id");
        }
        if (null == id) {
            dismissSafely();
        } else {
            alertId = id;
        }
    }

    @Override
    public void onInitViews() {
        viewHelper.setVisibility(R.id.dialog_app_store_alert_v_satisfied, View.VISIBLE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_v_neutral, View.VISIBLE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_v_unsatisfied, View.VISIBLE);

        viewHelper.setVisibility(R.id.dialog_app_store_alert_ed_comment, View.GONE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_tv_send, View.GONE);

        viewHelper.setOnClickListeners(this,
                R.id.dialog_app_store_alert_tv_not_now,
                R.id.dialog_app_store_alert_v_satisfied,
                R.id.dialog_app_store_alert_v_neutral,
                R.id.dialog_app_store_alert_v_unsatisfied,
                R.id.dialog_app_store_alert_tv_send);

        // The dialog stays until the user picks a rating or "not now".
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // A null view gives -1, which matches no button. needSubmit then stays true and the
        // current feedbackType (4 by default) is submitted.
        int vid = null != v ? v.getId() : -1;
        boolean needSubmit = true;
        if (vid == R.id.dialog_app_store_alert_tv_not_now) {
            feedbackType = 1;
        } else if (vid == R.id.dialog_app_store_alert_v_satisfied) {
            feedbackType = 4;
            HeroCommonManager.openGooglePlay(null, this, null, 5);
        } else if (vid == R.id.dialog_app_store_alert_v_neutral) {
            feedbackType = 2;
            showCommentInput();
            needSubmit = false;
        } else if (vid == R.id.dialog_app_store_alert_v_unsatisfied) {
            feedbackType = 3;
            showCommentInput();
            needSubmit = false;
        } else if (vid == R.id.dialog_app_store_alert_tv_send) {
            // Recorded before submitting because the result callback reads it to decide on the
            // toast.
            sendClicked = true;
            submitFeedback();
            needSubmit = false;
        }
        if (needSubmit) {
            submitFeedback();
        }
    }

    public final void submitFeedback() {
        final String userId = AccountBindingManager.getInstance().getLoginId();
        // Types 1 and 4 send an empty comment, while 2 and 3 send the comment box text. Any other
        // value sends nothing, since there is no default branch.
        switch (feedbackType) {
            case 1:
            case 4:
                getPresenter3().submitFeedback(userId, feedbackType, "", alertId);
                break;
            case 2:
            case 3:
                EditText comment = (EditText) findTypedView(R.id.dialog_app_store_alert_ed_comment);
                feedback = String.valueOf(null == comment ? null : comment.getText());
                getPresenter3().submitFeedback(userId, feedbackType, feedback, alertId);
                break;
        }
    }

    /**
     * Reverses the visibility set in onInitViews and puts in the comment-step title and subtitle.
     */
    public final void showCommentInput() {
        viewHelper.setVisibility(R.id.dialog_app_store_alert_v_satisfied, View.GONE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_v_neutral, View.GONE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_v_unsatisfied, View.GONE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_ed_comment, View.VISIBLE);
        viewHelper.setVisibility(R.id.dialog_app_store_alert_tv_send, View.VISIBLE);
        viewHelper.setText(R.id.dialog_app_store_alert_title, getString(R.string.app_store_alert_vp_title));
        viewHelper.setText(R.id.dialog_app_store_alert_subtitle, getString(R.string.app_store_alert_vp_subtitle));
    }

    @Override
    public void showFeedbackResult(BaseResponse2 result) {
        // The toast shows only after a Send tap, but every result, whatever it holds, dismisses
        // the dialog.
        if (sendClicked) {
            String msg = requireContext().getString(R.string.app_store_alert_sent_ok);
            Toaster.showSuccess(HeroApplication.instance, msg);
        }
        dismissSafely();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_app_store_alert;
    }

    @Override
    public float getWidthFraction() {
        return 0.8f;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.dialogAnimStyle;
    }
}
