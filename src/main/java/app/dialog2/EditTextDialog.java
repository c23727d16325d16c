/*
 * Builds a plain Dialog around an inflated text-entry layout and serves as click, text-change and
 * editor-action listener for its own views. Title, message, both buttons and the divider image all
 * start hidden. The positive button and the keyboard's Done action each hide the keyboard, hand
 * the typed text to the TextInputCallback and dismiss. The dialog is cancelable by back and by
 * touching outside.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.UiHelpers;

import app.ads.ScreenSupport;
import app.callback.TextInputCallback;
import com.lorvevo.app.kge.R;

public class EditTextDialog implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    public Context context;
    public Dialog dialog;
    public EditText inputEditText;
    public boolean isCancelable = true;
    public boolean isCancelled = false;
    public boolean isShowing = false;
    /** Which parts the caller filled in: the title and each button. */
    public boolean hasTitle, hasPositive, hasNegative;
    /**
     * When null, neither button nor the Done action does anything, though Done is still reported
     * as handled.
     */
    public TextInputCallback listener = null;
    public Button negativeButton;
    public Button positiveButton;
    public TextView messageView, titleView;

    /**
     * The Dialog is created once in the constructor and reused; a null one is skipped.
     */
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The negative button dismisses only when a listener is set, and passes it no text.
        if (v.getId() == R.id.btn_neg) {
            if (this.listener != null) {
                UiHelpers.hideKeyboard(this.inputEditText, this.context);
                this.listener.getClass();
                dismiss();
            }
        } else if (v.getId() == R.id.btn_pos && this.listener != null) {
            UiHelpers.hideKeyboard(this.inputEditText, this.context);
            this.listener.onInput(this.inputEditText.getText().toString());
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            return false;
        }
        // Like the buttons, this path only acts when a listener is set.
        if (this.listener != null) {
            UiHelpers.hideKeyboard(this.inputEditText, this.context);
            this.listener.onInput(this.inputEditText.getText().toString());
            dismiss();
        }
        // Done is consumed even without a listener, so the editor's default action does not run.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit moves the caret to the end of the text, so typing or pasting in the middle
        // still leaves the caret at the end.
        if (s != null) {
            this.inputEditText.setSelection(this.inputEditText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public EditTextDialog(Context ctx, TextInputCallback callback) {
        this.context = ctx;
        this.listener = callback;
        // Inflated without a parent; setContentView attaches it later.
        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_layout, null);
        LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.lLayout_bg);
        TextView textView = (TextView) dialogView.findViewById(R.id.txt_title);
        this.titleView = textView;
        textView.setVisibility(View.GONE);
        TextView textView2 = (TextView) dialogView.findViewById(R.id.txt_msg);
        this.messageView = textView2;
        textView2.setVisibility(View.GONE);
        Button button = (Button) dialogView.findViewById(R.id.btn_neg);
        this.negativeButton = button;
        button.setVisibility(View.GONE);
        this.negativeButton.setOnClickListener(this);
        Button button2 = (Button) dialogView.findViewById(R.id.btn_pos);
        this.positiveButton = button2;
        button2.setVisibility(View.GONE);
        this.positiveButton.setOnClickListener(this);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.img_line);
        this.imageView = imageView;
        imageView.setVisibility(View.GONE);
        this.inputEditText = (EditText) dialogView.findViewById(R.id.edit_text);
        this.inputEditText.addTextChangedListener(this);
        this.inputEditText.setOnEditorActionListener(this);
        EditText editText = this.inputEditText;
        // Places the caret after any text the layout starts with.
        if (!(editText == null || editText.getText() == null)) {
            this.inputEditText.setSelection(this.inputEditText.getText().length());
        }
        this.dialog = new Dialog(this.context, R.style.AlertDialogIOSStyle);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialogView);
        // The panel width is three quarters of ScreenSupport.designWidth, truncated to int: a
        // design width of 750 gives 562.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (((float) ScreenSupport.designWidth) * 0.75f), -2));
    }

    public ImageView imageView;
}
