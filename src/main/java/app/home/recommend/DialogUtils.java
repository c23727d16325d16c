package app.home.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The recommend pages' two-button prompt (the wrapper's empty-list retry): a title, a message and
 * two buttons, each handing the dialog to its callback. The caller shows it.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog biliDialog(Activity activity, int title, int message, int negativeText, int positiveText,
                                         Function1<? super DialogInterface, Unit> onNegative,
                                         Function1<? super DialogInterface, Unit> onPositive) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (dialog, which) -> onNegative.invoke(dialog))
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.invoke(dialog))
                .create();
    }
}
