/*
 * Routes a LiveData value to one of three screens, chosen by the kind given at construction. Kind
 * 0 closes the lyric editor, kind 1 sets up the message pager from a count, and any other kind
 * forwards a payment result to a web page. The target must be of the type its branch casts to, or
 * onChanged throws ClassCastException.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import app.chorus.UserAccountInfo;
import app.message.main.MessageMainFragment;
import app.webview.WebPageController;

import com.daldatia.page.importsong.modify.ModifyLyricActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

public final class MultiResultConsumer implements Observer {
    public final int kind;
    public final Object target;

    public MultiResultConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean nonNegative = true;
        switch (this.kind) {
            case 0:
                ModifyLyricActivity modifyLyricActivity = (ModifyLyricActivity) this.target;
                // The observed value is not read; any emission finishes the activity.
                modifyLyricActivity.finish();
                return;
            case 1:
                MessageMainFragment messageMainFragment = (MessageMainFragment) this.target;
                Integer count = (Integer) obj;
                // Zero still counts as non-negative: a count of -1 passes false, and 0 passes
                // true.
                if (count.intValue() < 0) {
                    nonNegative = false;
                }
                messageMainFragment.setupPager(nonNegative);
                return;
            default:
                WebViewOfBrowseActivity webViewOfBrowseActivity = (WebViewOfBrowseActivity) this.target;
                UserAccountInfo userAccountInfo = (UserAccountInfo) obj;
                WebPageController webPageController = webViewOfBrowseActivity.webPageController;
                // Hands the user's recUserId to the page's JavaScript function payComplate.
                webPageController.callJs("payComplate", userAccountInfo.recUserId);
                return;
        }
    }
}
