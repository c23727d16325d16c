/*
 * Keeps EditActivity's text field within activity.maxLength. After each change it trims the excess
 * just before the cursor, toasts the limit using a message chosen by activity.type, and copies the
 * field text into activity.content.
 */
package com.daldatia.page.personal.profile.edit.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorvevo.app.kge.R;

import java.util.Locale;

import app.audio3.Toaster;

public final class LengthLimitWatcher implements TextWatcher {
    public final EditText editText;
    public final EditActivity activity;

    public LengthLimitWatcher(EditText editText, EditActivity activity) {
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        int textLen = (editable != null) ? editable.length() : 0;
        // The counter is updated before trimming, so while text is over the limit it briefly shows
        // a negative number. The deletion then triggers this method again with the trimmed length.
        if (activity.type == 3) {//签名特殊处理
            activity.setTextOfView(R.id.remain_count, String.valueOf(activity.maxLength - textLen));
        }
        if (textLen > activity.maxLength) {
            // For example, with maxLength 30, 33 characters and the cursor at 20, the range 17 to
            // 20 is removed, leaving 30.
            int deleteLen = textLen - activity.maxLength;
            // Trimming is skipped when the cursor sits too close to the start to remove deleteLen
            // characters before it. The toast is still shown.
            if (selectionStart - deleteLen >= 0 && selectionEnd >= 0 && editable != null) {
                editable.delete(selectionStart - deleteLen, selectionEnd);
            }
            final String format;
            Locale locale = Locale.getDefault();
            switch (activity.type) {
                case 3://签名
                case 5://编辑昵称
                    format = activity.getString(R.string.enter_ch_overlong);
                    break;
                case 9://FB
                case 11://YT
                case 10://IG
                    format = activity.getString(R.string.edit_community_label_max_len);
                    break;
                default:
                    format = activity.getString(R.string.edit_max_len);
            }
            String text = String.format(locale, format, activity.maxLength);
            Toaster.showToast(activity, 7, 0, text);
        }
        // Runs on every change, including the re-entry after a trim, so content always matches the
        // field.
        activity.content = editText.getText().toString();
    }
}
