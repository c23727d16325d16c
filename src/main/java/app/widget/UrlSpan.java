/*
 * Underlined, coloured link span that opens its url in WebViewOfBrowseActivity when clicked.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.daldatia.base.LogBuilderUtils;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import app.audio3.Logger2;

public class UrlSpan extends ClickableSpan {
    public static final String TAG = UrlSpan.class.getSimpleName();
    public int color;
    public String url;

    public UrlSpan(String str) {
        // A null url becomes an empty string, so the span starts with a non-null url.
        if (str == null) {
            str = "";
        }
        this.url = str;
        this.color = -16746753;
    }

    public void onClick(View view) {
        String str = TAG;
        LogBuilderUtils.appendAndLog(android.support.v4.media.StringBuilderFactory.create("mUrl: "), this.url, str);
        try {
            Context context = view.getContext();
            Intent intent = new Intent(context, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", this.url);
            intent.putExtra("key_ui_type", 17);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
            // (268435456).
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(TAG, "onClick: ", e);
        }
    }

    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(true);
    }
}
