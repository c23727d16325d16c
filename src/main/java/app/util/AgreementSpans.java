/*
 * Supplies clickable agreement link spans. Each span is an inner class, so it must be created from
 * an AgreementSpans instance, and its click reads that instance's activity field. A click opens
 * WebViewOfBrowseActivity with a key_url taken from ApiUrls and key_ui_type 4.
 */
package app.util;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorvevo.app.kge.account.activity.AgreementModifyActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

/**
 * <p>
 * 链接用的span，用于修改以及注册界面的用户协议
 */
public class AgreementSpans {

    public AgreementModifyActivity activity = null;

    /**
     * The outer activity field must be set before a click, or onClick throws. The content argument
     * is not stored.
     */
    public abstract class BaseLinkSpan extends ClickableSpan {

        public BaseLinkSpan(String content) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws in the theme's link colour and turns off the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // 弹出协议
            Intent intent = new Intent(activity, WebViewOfBrowseActivity.class);
            // agreementType 0 selects the user agreement URL; any other value selects the privacy
            // policy URL.
            if (activity.agreementType == 0) {
                intent.putExtra("key_url", ApiUrls.USER_AGREEMENT_URL);
            } else {
                intent.putExtra("key_url", ApiUrls.PRIVACY_POLICY_URL);
            }
            intent.putExtra("key_ui_type", 4);
            activity.startActivity(intent);
        }

    }

    public class AgreementLinkSpan extends BaseLinkSpan {
        public AgreementLinkSpan(String content) {
            super(content);
        }
    }

}
