/*
 * Shows a progress bar and a single cancel button in a small rounded dialog that the user can
 * close only through that button. Progress and indeterminate state set before the views exist are
 * kept in fields and applied in bindViews. Once the bar exists, the setters update it at once.
 * Pressing the button dismisses the dialog and then notifies the optional listener.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.daldatia.page.kuro.karaoke.common.widget.ProgressBar;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;
import app.style.TextViewStyles;

public class CancelableProgressDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * String resource for the button label. The value 0 keeps the label defined in the layout.
     */
    public int messageRes = 0;
    public ActionListener listener;
    public boolean indeterminate;
    public int progress;
    public ProgressBar progressBar;

    @Override
    public float getWidthFraction() {
        return 0.65f;
    }

    @Override
    public float getHeightFraction() {
        return 0.25f;
    }

    @Override
    public float getDimAmount() {
        return 0f;
    }

    @Override
    public void bindViews(View root) {
        // Gives the root a near-black, partly transparent panel with 10 dp corners.
        TextViewStyles.setSolidColor(root, Color.parseColor("#dd000000"));
        TextViewStyles.setCornerRadius(root, Utils.dpToPx(getContext(), 10.0f));
        progressBar = (ProgressBar) root.findViewById(R.id.dialog_progress_pb1);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setProgress(progress);
        View cancelButton = root.findViewById(R.id.dialog_progress_tv1);
        if (null != cancelButton) {
            cancelButton.setOnClickListener(this);

            if (cancelButton instanceof TextView) {
                TextViewStyles.reset(cancelButton);
                // A 100 dp radius fully rounds the ends of any button under 200 dp tall.
                TextViewStyles.setCornerRadius(cancelButton, Utils.dpToPx(getContext(), 100.0f));
                int strokeWidth = Utils.dpToPx(getContext(), 2.0f);

                Drawable drawable = cancelButton.getBackground();
                // The white 2 dp outline is applied only when the styled background is a
                // GradientDrawable. Other backgrounds get no outline.
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(strokeWidth, Color.WHITE);
                }
                String text = null;
                if (0 != messageRes) {
                    text = getString(messageRes);
                }
                // A missing or empty label leaves the layout's own text in place.
                if (Utils.hasText(text)) {
                    ((TextView) cancelButton).setText(text);
                }
            }

        }
        // Back presses and outside taps cannot close the dialog, so among user actions only the
        // button closes it.
        setCancelable(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_cancelable_progress_2;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (null != progressBar) {
            progressBar.setProgress(this.progress);
        }
    }

    /**
     * Like setProgress: kept until bindViews when the views do not exist yet.
     */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (null != progressBar) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_progress_tv1) {
            // Dismiss runs before the listener, so the listener sees the dialog already closing.
            dismiss();
            if (null != listener) {
                listener.onAction();
            }
        }
    }


    public interface ActionListener {
        void onAction();
    }

}
