/*
 * Builds an alert dialog from a fixed layout and shows it in the style that layout and theme
 * define. The constructor inflates the layout, hides every part and wires both buttons to this
 * object. The setters only record text and flags, and each one returns the builder for chaining.
 * show() then turns on the parts that were asked for and opens the dialog. A button tap reports an
 * index to the callback and closes the dialog.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.ScreenSupport;
import app.dialog2.KuroDialog;
import app.callback.IndexCallback;
import com.lorvevo.app.kge.R;

public class IosAlertBuilder implements View.OnClickListener {
    public IndexCallback listener = null;
    public Context context = null;
    public Dialog dialog = null;
    public TextView titleView = null;
    public TextView messageView = null;
    public Button posButton = null;
    public Button negButton = null;
    public ImageView lineView = null;
    public boolean hasTitle = false;
    public boolean hasMessage = false;
    public boolean hasPositive = true;
    public boolean hasNegative = false;

    /**
     * The callback may be null; taps then just close the dialog.
     */
    public IosAlertBuilder(Context context, IndexCallback listener) {
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(this.context).inflate(R.layout.alertdialog_ios_layout, null);
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        this.titleView = view.findViewById(R.id.txt_title);
        this.titleView.setVisibility(View.GONE);
        this.messageView = view.findViewById(R.id.txt_msg);
        this.messageView.setVisibility(View.GONE);
        this.negButton = view.findViewById(R.id.btn_neg);
        this.negButton.setVisibility(View.GONE);
        this.negButton.setOnClickListener(this);
        this.posButton = view.findViewById(R.id.btn_pos);
        this.posButton.setVisibility(View.GONE);
        this.posButton.setOnClickListener(this);
        this.lineView = view.findViewById(R.id.img_line);
        this.lineView.setVisibility(View.GONE);
        // The dialog starts cancelable by back key and by touching outside; setCancelable2 can
        // turn both off.
        this.dialog = new KuroDialog(this.context, R.style.AlertDialogIOSStyle);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(view);
        // The card is 75% of ScreenSupport.designWidth wide, so 1080 gives 810; -2 is WRAP_CONTENT
        // for the height.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (ScreenSupport.designWidth * 0.75f), -2));
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return this.dialog != null ? this.dialog.isShowing() : false;
    }

    public IosAlertBuilder setButtons(String pos, String neg) {
        // Blank or null labels hide their button. A positive button is on by default; until
        // setButtons is called the buttons read the layout's Ok and Cancel.
        if (pos != null && pos.trim().length() > 0) {
            this.hasPositive = true;
            this.posButton.setText(pos);
        } else {
            this.hasPositive = false;
        }
        if (neg != null && neg.trim().length() > 0) {
            this.hasNegative = true;
            this.negButton.setText(neg);
        } else {
            this.hasNegative = false;
        }
        return this;
    }

    /**
     * Passing false turns off both back-key and outside-touch cancelling. Passing true only
     * re-enables the back key and leaves outside-touch as it was.
     */
    public IosAlertBuilder setCancelable2(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        if (!cancelable) {
            this.dialog.setCanceledOnTouchOutside(false);
        }
        return this;
    }

    /**
     * A blank or null message is ignored and does not clear one set earlier, so the message stays
     * hidden only if no call ever gave text.
     */
    public IosAlertBuilder setMessage(String msg) {
        if (msg != null && msg.trim().length() > 0) {
            this.hasMessage = true;
            this.messageView.setText(msg);
        }
        return this;
    }

    /**
     * Like setMessage, a blank or null title leaves any earlier title and its flag unchanged.
     */
    public IosAlertBuilder setTitle(String title) {
        if (title != null && title.trim().length() > 0) {
            this.hasTitle = true;
            this.titleView.setText(title);
        }
        return this;
    }

    public IosAlertBuilder setMessageSize(float size) {
        if (this.messageView != null) {
            this.messageView.setTextSize(size);
        }
        return this;
    }

    public IosAlertBuilder setMessageStyle(Typeface typeface, int style) {
        if (this.messageView != null) {
            this.messageView.setTypeface(null, style);
        }
        return this;
    }

    public IosAlertBuilder setTitleStyle(Typeface typeface, int style) {
        if (this.titleView != null) {
            this.titleView.setTypeface(null, style);
        }
        return this;
    }

    /**
     * Negative reports index 3 and positive reports 1. The dialog is dismissed after either tap,
     * even when there is no listener.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_neg) {
            if (this.listener != null) {
                this.listener.onIndex(3);
            }
        } else if (view.getId() == R.id.btn_pos && this.listener != null) {
            this.listener.onIndex(1);
        }
        this.dialog.dismiss();
    }

    /**
     * Visibility is decided only here, so setters called after show() change text but not which
     * parts appear.
     */
    public void show() {
        if (this.hasTitle) {
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (this.hasMessage) {
            this.messageView.setVisibility(View.VISIBLE);
        }
        // The divider line shows only when both buttons do. If neither flag is set, no button is
        // shown.
        if (this.hasPositive && this.hasNegative) {
            this.posButton.setVisibility(View.VISIBLE);
            this.negButton.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.VISIBLE);
        } else if (this.hasPositive && !this.hasNegative) {
            this.posButton.setVisibility(View.VISIBLE);
        } else if (!this.hasPositive && this.hasNegative) {
            this.negButton.setVisibility(View.VISIBLE);
        }
        this.dialog.show();
    }
}
