/*
 * Shows the version update alert on the home screen when an AppUpgradeInfo passes
 * isVersionApplicable(170); otherwise the update is ignored. The title, message and button texts
 * come from the info, and each one falls back to a string resource when empty. AttrColorReader is
 * given the info together with UpdateDialogAction before the builder is created.
 */
package app.listener;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import app.audio3.AttrColorReader;
import app.audio3.HeroCommonManager;
import app.audio3.StringResLookup;

import app.chorus.AppUpgradeInfo;

import app.dialog3.IosAlertBuilder;

public class VersionUpdateObserver implements Observer<AppUpgradeInfo> {
    public final HomeActivity activity;

    public VersionUpdateObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AppUpgradeInfo info) {
        HomeActivity activity = this.activity;
        UpdateDialogAction positiveAction = new UpdateDialogAction(this);
        HeroCommonManager manager = HeroCommonManager.INSTANCE;
        if (info.isVersionApplicable(170)) {
            StringResLookup stringLookup = new StringResLookup(activity);
            IosAlertBuilder iosAlertBuilder = new IosAlertBuilder(activity, new AttrColorReader(activity, info, positiveAction));
            TextView txtTitle = iosAlertBuilder.titleView;
            // The title and message views may be null; styling is skipped for a missing view, but
            // the texts are still set below.
            if (txtTitle != null) {
                txtTitle.setTextColor(-16579837);
                txtTitle.setTextSize(22.0f);
                int titleGravity = info.getTitleGravity();
                // 1: start, 2: end, otherwise centered
                txtTitle.setGravity(titleGravity != 1 ? titleGravity != 2 ? 17 : 8388629 : 8388627);
                txtTitle.setTypeface(null, 1);
            }
            TextView txtMessage = iosAlertBuilder.messageView;
            if (txtMessage != null) {
                txtMessage.setTextColor(-16579837);
                txtMessage.setTextSize(16.0f);
            }
            String title = info.getTitle();
            // A null or empty title uses the find_new_version string.
            String string = (title == null || title.length() == 0) ? (String) stringLookup.invoke(Integer.valueOf(R.string.find_new_version)) : info.getTitle();
            iosAlertBuilder.setTitle(string);
            String charSequence2 = info.getDescription();
            String message;
            // A non-empty description gets gravity 8388611 on the message view, and its literal
            // backslash-n pairs become real line breaks, e.g. "a\\nb" shows two lines. An empty
            // one shows is_start_update with the gravity left unchanged.
            if ((charSequence2 == null || charSequence2.length() == 0)) {
                message = (String) stringLookup.invoke(Integer.valueOf(R.string.is_start_update));
            } else {
                TextView messageView = iosAlertBuilder.messageView;
                if (messageView != null) {
                    messageView.setGravity(8388611);
                }
                message = info.getDescription().replace("\\n", "\n");
            }
            iosAlertBuilder.setMessage(message);
            iosAlertBuilder.negButton.setTextColor(-7566196);
            String string3 = info.getPositive();
            String positiveText;
            // An empty positive label falls back to a string resource.
            if (!(string3 == null || string3.length() == 0)) {
                positiveText = info.getPositive();
            } else {
                positiveText = (String) stringLookup.invoke(Integer.valueOf(R.string.google_play_update));
            }
            // A forced update shows no negative button
            String negativeText = null;
            if (!info.isForceUpdate()) {
                // For an optional update, an empty negative label falls back to the no_update
                // string.
                String charSequence4 = info.getNegative();
                if (charSequence4 == null || charSequence4.length() == 0) {
                    negativeText = (String) stringLookup.invoke(Integer.valueOf(R.string.no_update));
                } else {
                    negativeText = info.getNegative();
                }
            }
            iosAlertBuilder.setButtons(positiveText, negativeText);
            iosAlertBuilder.setCancelable2(false);
            iosAlertBuilder.show();
        }
    }
}
