package shareui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorvevo.app.kge.R;

/**
 * The share screen's yes/no prompt (such as deleting a picked picture): OK tells the listener,
 * cancel only closes it.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.dia_ok_str), (DialogInterface dialog, int which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dia_cancel_str), (DialogInterface dialog, int which) -> dismiss());
    }
}
