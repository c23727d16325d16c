/*
 * Shows a text input dialog. bindViews wires the action button, the edit field and an optional
 * emoji panel. Clicks, key presses, the editor action and the emoji send button all lead to submit
 * or dismissSafely. submit hands the text to inputCallback, clears the field unless the instance
 * is an InputDialog2, and with dismissOnSubmit drops the callback before dismissing. onDismiss
 * hides the keyboard, detaches the text watcher, reports the text through onInputDismissed if a
 * callback remains, and unbinds the emoji controller.
 */
package app.dialog2;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.emoji.Emoji;
import app.emoji.EmojiInputController;
import app.emoji.EmojiInputListener;
import app.emoji.EmojiListener;

import app.download3.InputCallback;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.widget.PlainTextSpan;

public class InputDialog extends BaseDialogFragment implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener, TextWatcher, EmojiListener {
    /**
     * Read once in bindViews; after binding, setHint changes the field directly.
     */
    public CharSequence hint;
    public InputCallback inputCallback;
    public EmojiInputController emojiPopup;
    /**
     * Put into the field at bind time with the cursor at its end; null or empty leaves the field
     * blank and starts the action button disabled.
     */
    public CharSequence initialText;
    public EmojiListener changeListener;
    /**
     * When set, submit clears inputCallback and dismisses, and onEditorAction returns false.
     */
    public boolean dismissOnSubmit;
    /**
     * When set, onTextChanged no longer ties the action button's enabled state to the text being
     * non-empty.
     */
    public boolean keepSendEnabled;
    public boolean pendingFlag;
    public static final int NO_FLAGS;
    /**
     * Resolved on the first getValue through findViewById3; checkNotNull throws if input_action is
     * absent, so the first read must come after the dialog's views are created.
     */
    public final Lazy actionButton = kotlin.LazyKt.lazy(new InputActionLookup());
    public final Lazy editText = kotlin.LazyKt.lazy(new InputEditLookup());
    /**
     * If false, bindViews hides the emoji icon and creates no EmojiInputController, leaving
     * emojiPopup null.
     */
    public boolean emojiEnabled = true;

    static {
        NO_FLAGS = 0;
    }

    private final class InputActionLookup extends Lambda implements Function0 {
        InputActionLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            View view = findViewById3(R.id.input_action);
            Intrinsics.checkNotNull(view);
            return view;
        }
    }

    private final class InputEditLookup extends Lambda implements Function0 {
        InputEditLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            View view = findViewById3(R.id.input_edit);
            Intrinsics.checkNotNull(view);
            return (EditText) view;
        }
    }

    // Replaces the input callback with one built from the second function only.
    public static void setInputCallback$default(InputDialog inputDialog, Function1 firstCallback, Function1 secondCallback, int mask, Object handler) {
        // The callers hand the submit action second (AlbumActivity's add and rename); it runs on submit.
        inputDialog.inputCallback = new TextChangeListener(secondCallback, firstCallback);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_m_input_view;
    }

    public Integer getSoftInputMode() {
        return Integer.valueOf(51);
    }

    public float getDimAmount() {
        return -1.0f;
    }

    public int getGravity() {
        return 80;
    }

    public int getWidthSpec() {
        return -1;
    }

    public int getHeightSpec() {
        return -2;
    }

    public boolean shouldUseImmersiveMode() {
        return false;
    }

    public void bindViews(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        getActionButton().setOnClickListener(this);
        EditText editText = getEditText();
        editText.setHint(this.hint);
        CharSequence charSequence = this.initialText;
        if (charSequence == null) {
            charSequence = "";
        }
        // The initial text goes in before the text watcher is added below, so it skips
        // onTextChanged; the empty case disables the button here instead.
        if (!(charSequence.length() == 0)) {
            editText.setText(charSequence);
            editText.setSelection(charSequence.length());
        } else {
            getActionButton().setEnabled(false);
        }
        editText.addTextChangedListener(this);
        editText.setOnKeyListener(this);
        editText.setOnEditorActionListener(this);
        View findView = findViewById3(R.id.input_emoji_icon);
        // Emoji input needs both input_emoji_icon and input_emoji; with only the icon present and
        // emoji enabled, the icon is shown but nothing is bound to it.
        if (findView != null) {
            if (this.emojiEnabled) {
                findView.setVisibility(0);
                View findView2 = findViewById3(R.id.input_emoji);
                if (findView2 != null) {
                    EmojiInputController emojiInputController = new EmojiInputController(requireActivity());
                    // Of the panel's events only send is handled, routed to the same submit as the
                    // action button.
                    emojiInputController.inputListener = new EmojiInputListener() {
                        @Override
                        public final void onSendClicked() {
                            InputDialog.this.submit();
                        }

                        @Override
                        public void onPanelToggled() {
                        }

                        @Override
                        public void onEmojiClicked(Emoji emoji) {
                        }

                        @Override
                        public void onDeleteClicked() {
                        }
                    };
                    emojiInputController.iconCheckable = true;
                    // The dialog itself is the controller's EmojiListener, so selection changes
                    // reach changeListener through onSelectionChanged.
                    emojiInputController.visibilityListener = this;
                    emojiInputController.bindInput(getEditText(), findView, findView2, getEmojiAnchor());
                    this.emojiPopup = emojiInputController;
                }
            } else {
                findView.setVisibility(8);
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogShowListener(this));
        }
    }

    public final View getActionButton() {
        return (View) this.actionButton.getValue();
    }

    public final EditText getEditText() {
        return (EditText) this.editText.getValue();
    }

    public final void submit() {
        Editable text = getEditText().getText();
        InputCallback inputCallback = this.inputCallback;
        if (inputCallback != null) {
            inputCallback.onInputSubmitted(text);
        }
        if (shouldClearOnSubmit()) {
            getEditText().setText((CharSequence) null);
        }
        if (this.dismissOnSubmit) {
            // With the callback gone, onDismiss skips onInputDismissed, so a submitted text is not
            // reported a second time as dismissed.
            this.inputCallback = null;
            dismissSafely();
        }
    }

    public final void setCursorVisible(boolean visible) {
        getEditText().setCursorVisible(visible);
    }

    public final void setHint(CharSequence hint) {
        getEditText().setHint(hint);
    }

    public void onClick(View view) {
        // Any other view, or a null one, dismisses; TitledInputDialog routes its cancel button
        // here.
        if (!(view == null) && (view.getId() == R.id.input_action)){
            submit();
        } else {
            dismissSafely();
        }
    }

    public void onDismiss() {
        KeyboardAwareFragment.hideKeyboard(this, null, 1, null);
        getEditText().removeTextChangedListener(this);
        InputCallback inputCallback = this.inputCallback;
        if (inputCallback != null) {
            inputCallback.onInputDismissed(getEditText().getText());
        }
        EmojiInputController emojiInputController = this.emojiPopup;
        if (emojiInputController != null) {
            emojiInputController.unbindInput();
        }
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only editor action id 4 submits; returning true marks it handled while the dialog stays
        // open.
        if (actionId == 4) {
            submit();
            return !this.dismissOnSubmit;
        }
        return false;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key code 4 is handled only on its action 1 event; every other event returns false and
        // passes on.
        if (keyCode == 4 && event != null && event.getAction() == 1) {
            dismissSafely();
            return true;
        }
        return false;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A single deleted character at the end of a span removes the whole span.
        if (count == 0 && 1 == before) {
            PlainTextSpan[] spans = getEditText().getText().getSpans(0, getEditText().getText().length(), PlainTextSpan.class);
            Intrinsics.checkNotNullExpressionValue(spans, "spans");
            for (PlainTextSpan plainTextSpan : spans) {
                int spanEnd = getEditText().getText().getSpanEnd(plainTextSpan);
                // Example: with a span from 3 to 7, deleting the character at 6 gives start 6 and
                // shrinks the span to end at 6, so the range 3 to 6 is deleted.
                if (start == spanEnd) {
                    getEditText().getText().delete(getEditText().getText().getSpanStart(plainTextSpan), spanEnd);
                }
            }
        }
        if (!this.keepSendEnabled) {
            View actionButton = getActionButton();
            boolean z = false;
            // Null or empty text disables the button; any character enables it.
            if (!(s == null || s.length() == 0)) {
                z = true;
            }
            actionButton.setEnabled(z);
        }
    }

    public boolean shouldClearOnSubmit() {
        // Every instance except an InputDialog2 empties the field after each submit.
        return !(this instanceof InputDialog2);
    }

    public View getEmojiAnchor() {
        return null;
    }

    @Override
    public void onSelectionChanged(int index, boolean isMimo) {
        EmojiListener emojiListener = this.changeListener;
        if (emojiListener != null) {
            emojiListener.onSelectionChanged(index, isMimo);
        }
    }
}
