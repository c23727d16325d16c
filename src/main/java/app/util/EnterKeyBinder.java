/*
 * Wires an EditText so that releasing the Enter key runs a caller-supplied action.
 */
package app.util;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * <p>
 * 回车键监听帮助类
 */
public class EnterKeyBinder {

    public interface EnterAction {
        void onEnter();
    }

    public static void setEnterListener(EditText editText, final EnterAction enterAction) {
        // Replaces any key listener already set on the field.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {// 是否是回车键 并且是松开回车
                    if (enterAction != null) {
                        enterAction.onEnter();
                    }
                    // Enter key-up is consumed even when the action is null; key-down and all
                    // other keys return false, so default handling continues.
                    return true;
                }
                return false;
            }
        });
    }
}
