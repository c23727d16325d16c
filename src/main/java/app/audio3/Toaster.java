/*
 * Shows toasts from text or string resources. Every entry point funnels into the four-argument
 * showToast, which reads the context, duration and text and builds the toast on the application
 * context. The named helpers differ only in the type they pass (0 plain, 1 success, 2 error, 3
 * failure, 4 warning), always with duration 0, so each shows a short toast.
 */
package app.audio3;

import android.content.Context;
import android.widget.Toast;

import com.lorvevo.app.kge.R;

/**
 * The app's toasts. The named kinds (success, error, failure, warning, ...) and the numeric types
 * of showToast all show one short toast with the text; a type only says why it is shown.
 */
public final class Toaster {
    /** Type 5 of showToastByType: a comment was sent. */
    public static final int TYPE_COMMENT_SENT = 5;
    /** Type 6 of showToastByType: a share went through. */
    public static final int TYPE_SHARE_DONE = 6;

    private Toaster() {
    }

    public static void showToast(Context context, int type, int duration, CharSequence text) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // Duration 0 gives LENGTH_SHORT; any other value, such as 1 or -1, gives LENGTH_LONG. The
        // type argument is never read.
        Toast.makeText(context.getApplicationContext(), text,
                duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showToastResource(Context context, int type, int duration, int resId) {
        // Checked here too, because getString is called on the context before the delegate's own
        // null check.
        if (context == null) {
            return;
        }
        showToast(context, type, duration, context.getString(resId));
    }

    public static void showToastByType(Context context, int type) {
        // Only types 5 and 6 have a message; any other type, such as 0 or 7, shows no toast.
        if (type == TYPE_COMMENT_SENT) {
            showToastResource(context, type, 0, R.string.publish_comment_succ);
        } else if (type == TYPE_SHARE_DONE) {
            showToastResource(context, type, 0, R.string.share_succ);
        }
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, 0, 0, text);
    }

    public static void showToast(Context context, int resId) {
        showToastResource(context, 0, 0, resId);
    }

    public static void showSuccess(Context context, CharSequence text) {
        showToast(context, 1, 0, text);
    }

    public static void showSuccess(Context context, int resId) {
        showToastResource(context, 1, 0, resId);
    }

    public static void showError(Context context, CharSequence text) {
        showToast(context, 2, 0, text);
    }

    public static void showError(Context context, int resId) {
        showToastResource(context, 2, 0, resId);
    }

    public static void showFailure(Context context, CharSequence text) {
        showToast(context, 3, 0, text);
    }

    public static void showFailure(Context context, int resId) {
        showToastResource(context, 3, 0, resId);
    }

    public static void showWarning(Context context, CharSequence text) {
        showToast(context, 4, 0, text);
    }

    public static void showWarning(Context context, int resId) {
        showToastResource(context, 4, 0, resId);
    }
}
