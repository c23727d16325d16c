/*
 * Builds a full-width popup holding an EditText and a confirm button, and turns the entered text
 * into a song report. The constructor wires the helper listeners: back-key release dismisses, the
 * editor's send action and the button both call submit, and dismissing hides the keyboard, while a
 * posted task opens it. submit validates the text, hands it to the report callback once and then
 * dismisses.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.daldatia.custom.EditText;
import com.lorvevo.app.kge.R;

import app.audio3.Toaster;
import app.data.BaseSongInfo;
import app.dialog3.ReportController;

public class InputPopup extends PopupWindow {
    public View anchor;
    public InputCallback callback;
    public View confirmButton;
    public View contentView;
    public Context context;
    public EditText editText;
    /**
     * Message toasted when the trimmed entry is empty; it is empty by default, which skips that
     * check.
     */
    public String hint = "";
    public String inputText = "";
    public InputMethodManager inputMethodManager;

    public static abstract class BaseInputCallback implements InputCallback {
    }

    public interface InputCallback {
    }

    public static void submit(InputPopup inputPopup) {
        String trim = inputPopup.editText.getText().toString().trim();
        inputPopup.inputText = trim;
        // an empty entry only shows the message when one is set
        if (trim.isEmpty() && inputPopup.hint != null && !inputPopup.hint.isEmpty()) {
            Toaster.showFailure(inputPopup.context, inputPopup.hint);
            return;
        }
        InputCallback inputCallback = inputPopup.callback;
        if (inputCallback != null) {
            String text = inputPopup.inputText;
            // The callback must be a ReportController.SongNameCallback; any other InputCallback
            // fails this cast.
            ReportController.SongNameCallback songCallback = (ReportController.SongNameCallback) inputCallback;
            BaseSongInfo songInfo = songCallback.song;
            // An empty entry keeps the song's existing name; otherwise the typed text replaces it.
            if (text != null && text.length() > 0) {
                songInfo.songName = text;
            }
            ReportController reportController = songCallback.controller;
            // Mode 3 sends through ReportSendTask; every other mode runs a SongReportTask on the
            // edited song.
            if (reportController.mode == 3) {
                new ReportController.ReportSendTask(songCallback.controller).execute(songInfo);
            } else {
                reportController.new SongReportTask(songInfo).execute();
            }
            // Cleared before dismiss, so a repeated submit skips the report and
            // PopupDismissListener sees no callback.
            inputPopup.callback = null;
        }
        inputPopup.dismiss();
    }

    public InputPopup(Context context2, View view, String str) {
        super(context2);
        this.context = context2;
        this.anchor = view;
        this.hint = "";
        this.inputMethodManager = (InputMethodManager) context2.getSystemService("input_method");
        View inflate = LayoutInflater.from(context2).inflate(R.layout.layout_popup_input, null);
        this.contentView = inflate;
        setContentView(inflate);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
        // Mode 1 (INPUT_METHOD_NEEDED) and soft-input mode 16 (SOFT_INPUT_ADJUST_RESIZE) keep the
        // keyboard available and resize the popup around it.
        setInputMethodMode(1);
        setSoftInputMode(16);
        EditText editText2 = (EditText) this.contentView.findViewById(R.id.et);
        this.editText = editText2;
        // The constructor's str is only the EditText's placeholder, separate from the hint field
        // used for validation.
        if (str != null && !str.isEmpty()) {
            this.editText.setHint(str);
        }
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.setOnKeyListener(new DismissOnKeyListener(this));
        this.editText.setOnEditorActionListener(new SubmitOnEditorAction(this));
        View findViewById = this.contentView.findViewById(R.id.bt);
        this.confirmButton = findViewById;
        findViewById.setOnClickListener(new SubmitOnClick(this));
        setOnDismissListener(new PopupDismissListener(this));
        this.editText.requestFocus();
        // Posted rather than called directly, so it runs on a later pass of the UI thread; the
        // constructor itself does not show the popup.
        this.editText.post(new ShowKeyboardTask(this));
    }
}
