package androidx.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app's keyboard helpers that sit in this library package: showKeyboard gives the view focus
 * and opens the soft keyboard on it, hideKeyboard closes the soft keyboard of the view's window.
 * <p>
 * And the "live_type" flags that the song book, the karaoke settings and the chat read:
 * liveTypes.build builds them (buildDefaults is its default-argument form), getLiveType reads them
 * from a bundle, putLiveType puts them on an intent.
 * The readers tell what the bits mean: any of the low four bits is the live-room path, 0x100 hides
 * the chat's voice button, 0x200 keeps the song error quiet for cached songs and fills a missing
 * duration, 0x400 is the background accompaniment (compere) queue, 0x800 the settings dialog's
 * compere row order. Which argument sets which bit is read from the callers: the room's song book
 * (all false) is a live page, the private chat from the room passes the user's role in b, the
 * background accompaniment and the compere YouTube list pass c, the full karaoke c, the waiting
 * list's song lookup d, the compere's link mic e. No reader names a bit for a.
 */
public final class UiHelpers {
    public static final String KEY = "live_type";
    public static final LiveTypes liveTypes = new LiveTypes();

    private UiHelpers() {
    }

    public static final class LiveTypes {
        LiveTypes() {
        }

        public int build(int mode, boolean a, boolean b, boolean c, boolean d, boolean e) {
            int flags = 1 << (mode & 3);
            if (b) {
                flags |= 0x100;
            }
            if (d) {
                flags |= 0x200;
            }
            if (c) {
                flags |= 0x400;
            }
            if (e) {
                flags |= 0x800;
            }
            return flags;
        }
    }

    /** liveTypes.build with default arguments: each set bit of mask takes that argument's default. */
    public static int buildDefaults(LiveTypes types, int mode, boolean a, boolean b, boolean c, boolean d, boolean e, int mask) {
        return types.build((mask & 1) != 0 ? 0 : mode, (mask & 2) == 0 && a, (mask & 4) == 0 && b,
                (mask & 8) == 0 && c, (mask & 16) == 0 && d, (mask & 32) == 0 && e);
    }

    public static int getLiveType(Bundle bundle) {
        return bundle.getInt(KEY, 0);
    }

    public static void putLiveType(Intent intent, int liveType) {
        intent.putExtra(KEY, liveType);
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
