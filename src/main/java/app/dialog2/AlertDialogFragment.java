/*
 * Base alert dialog that inflates dialog_alert and fills its title, message, optional icon and up
 * to two bottom buttons from overridable getters. Here those getters give an empty title and
 * message, no buttons and no icon. bindViews shows the button row and each button only when its
 * getter returns non-null text, and shows the divider v1 only when both are shown. A tap on the
 * icon or either button first dismisses the dialog and then, if a listener is set, calls the
 * listener method for the tapped view.
 */
package app.dialog2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * May be null, in which case taps only dismiss the dialog.
     */
    public DialogActionListener listener;

    @Override
    public float getDimAmount() {
        return 0.4f;
    }

    public String getFirstButtonText() {
        return null;
    }

    public String getMessage() {
        return "";
    }

    public String getSecondButtonText() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_alert;
    }

    public boolean hasIcon() {
        return false;
    }


    /**
     * Returns this for chaining. The listener is read only at tap time, so it can be set or
     * replaced after binding.
     */
    public AlertDialogFragment setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void bindViews(View contentView) {
        ((TextView) contentView.findViewById(R.id.tv1)).setText(getTitle());
        ((TextView) contentView.findViewById(R.id.tv2)).setText(getMessage());

        // The icon is only made visible and clickable here; when hasIcon is false its visibility
        // stays as the layout declares it.
        ImageView icon = (ImageView) contentView.findViewById(R.id.iv1);
        if (hasIcon()) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(this);
        }

        View llButtonHolder = contentView.findViewById(R.id.ll1);
        TextView firstBottomButton = (TextView) contentView.findViewById(R.id.tv3);
        TextView secondBottomButton = (TextView) contentView.findViewById(R.id.tv4);

        // Counts the shown buttons so the divider appears only for two. For example, first text
        // set and second null gives 1 and no divider.
        int buttons = 0;
        if (getFirstButtonText() != null) {
            llButtonHolder.setVisibility(View.VISIBLE);
            firstBottomButton.setText(getFirstButtonText());
            firstBottomButton.setVisibility(View.VISIBLE);
            firstBottomButton.setOnClickListener(this);
            buttons += 1;
        }
        if (getSecondButtonText() != null) {
            llButtonHolder.setVisibility(View.VISIBLE);
            secondBottomButton.setText(getSecondButtonText());
            secondBottomButton.setVisibility(View.VISIBLE);
            secondBottomButton.setOnClickListener(this);
            buttons += 1;
        }

        if (buttons > 1) {
            contentView.findViewById(R.id.v1).setVisibility(View.VISIBLE);
        }
    }

    public String getTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        // Dismissal is requested before the callback runs, so a listener that opens another dialog
        // does so after this one was asked to close.
        dismiss();

        if (listener != null) {
            int id = v.getId();
            if (id == R.id.tv3) {
                listener.onFirstButtonClick();
            } else if (id == R.id.tv4) {
                listener.onSecondButtonClick();
            } else if (id == R.id.iv1) {
                listener.onIconClick();
            }
        }
    }

    @Override
    public float getHeightFraction() {
        return 0.25f;
    }

    @Override
    public float getWidthFraction() {
        return 0.85f;
    }
}
