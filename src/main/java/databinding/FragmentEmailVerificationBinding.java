package databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view binding of layout fragment_email_verification (entering the e-mail address to bind):
 * the next button, the address input, its clear button, the summary and the title.
 */
public final class FragmentEmailVerificationBinding {
    public final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final AppCompatEditText input;
    public final AppCompatImageButton redo;
    public final AppCompatTextView summary;
    public final AppCompatTextView title;

    public FragmentEmailVerificationBinding(ConstraintLayout rootView, AppCompatButton button, AppCompatEditText input,
            AppCompatImageButton redo, AppCompatTextView summary, AppCompatTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.input = input;
        this.redo = redo;
        this.summary = summary;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
