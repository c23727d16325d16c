/*
 * Lets a key listener set through setOnKeyListener see the Back key before the soft keyboard does,
 * and the listener's return value decides whether that key event is consumed. All other keys, and
 * Back when no listener is set, get the default pre-IME handling.
 */
package com.daldatia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 处理软键盘回退事件
 *
 */

public class EditText extends AppCompatEditText {

    public View.OnKeyListener keyListener;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyListener != null) {
                // onKeyPreIme runs for each Back key event, both down and up, and each one is
                // passed to the listener.
                consume = keyListener.onKey(this, keyCode, event);
            } else {
                consume = super.onKeyPreIme(keyCode, event);
            }
        } else {
            consume = super.onKeyPreIme(keyCode, event);
        }

        return consume;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        // The listener is kept here as well, so that onKeyPreIme can call it before the normal key
        // dispatch.
        this.keyListener = l;
    }
}
