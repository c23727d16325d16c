package app.emoji;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.crash.CrashShield;

public final class FocusOrLoginTask implements Runnable {
    public final int tag;
    public final Object first;
    public final Object second;

    public FocusOrLoginTask(Object first, Object second, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Tag 0 needs an EditText and a controller; any other tag needs a login object and a
        // Bundle.
        switch (tag) {
            case 0: {
                EditText editText = (EditText) first;
                EmojiInputController controller = (EmojiInputController) second;
                editText.requestFocus();
                // The manager is fetched lazily through getValue() only when focus is requested.
                InputMethodManager imm = (InputMethodManager) controller.inputMethodManager.getValue();
                imm.showSoftInput(controller.editText, 0);
                return;
            }
            default: {
                com.facebook.login.o_2 loginManager = (com.facebook.login.o_2) first;
                Bundle bundle = (Bundle) second;
                // Once a class has failed it stays tracked and is skipped; a failure is reported,
                // not thrown.
                if (!CrashShield.isTracked(com.facebook.login.o_2.class)) {
                    try {
                        loginManager.b.a("fb_mobile_login_heartbeat", bundle);
                    } catch (Throwable t) {
                        CrashShield.reportCrash(t, com.facebook.login.o_2.class);
                    }
                }
                return;
            }
        }
    }

}
