/*
 * Wraps a non-cancelable Dialog whose layout and buttons depend on type: 2 inflates a multi-option
 * layout with a checkbox, 1 an exit-recording prompt, and any other value a cover-old-recording
 * prompt. The constructor inflates the view, binds this object as the click listener and builds
 * the Dialog; callers may then adjust text through the chained setters and call show. onClick maps
 * each button to a PromptListener call and then dismisses the dialog, except for the type-2 cases
 * that keep it open. keepOldRecord is read only by the cancel button of the default type.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.ads.ScreenSupport;

public class PromptDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public Context context = null;
    public TextView titleText = null;
    public TextView tipText = null;
    public Button cancelButton = null;
    public RelativeLayout recordLayout = null;
    public Button confirmButton = null;
    public LinearLayout loginOnlyLayout = null;
    public Button button1 = null;
    public Button button2 = null;
    public Button button3 = null;
    public TextView button1Text = null;
    public TextView button2Text = null;
    public TextView button3Text = null;
    public TextView cancelText = null;
    public CheckBox ensureCheckBox = null;
    public TextView ensureTipText = null;
    public TextView ensureText1 = null;
    public TextView ensureText2 = null;
    public PromptListener listener = null;
    public Dialog dialog = null;
    /**
     * Read by the constructor to pick the layout and by show and onClick; changing it after
     * construction does not re-inflate the view.
     */
    public int type = 0;
    /**
     * Passed to onCancel when the default type's cancel button is tapped; false unless a caller
     * sets it.
     */
    public boolean keepOldRecord = false;

    public PromptDialog(Context _context, PromptListener _listener, int _type) {
        super();
        type = _type;
        context = _context;
        listener = _listener;
        View view = null;
        if (type == 2) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_with_title_img, null);
            titleText = (TextView) view.findViewById(R.id.tips_tv);
            tipText = (TextView) view.findViewById(R.id.cover_tips);
            button1 = (Button) view.findViewById(R.id.button1);
            button2 = (Button) view.findViewById(R.id.button2);
            button3 = (Button) view.findViewById(R.id.button3);
            button1Text = (TextView) view.findViewById(R.id.button1_text);
            button2Text = (TextView) view.findViewById(R.id.button2_text);
            button3Text = (TextView) view.findViewById(R.id.button3_text);
            ensureCheckBox = (CheckBox) view.findViewById(R.id.ensure_cb);
            ensureTipText = (TextView) view.findViewById(R.id.ensure_tip_text_tv);
            ensureText1 = (TextView) view.findViewById(R.id.ensure_text1_tv);
            ensureText2 = (TextView) view.findViewById(R.id.ensure_text2_tv);
            cancelText = (TextView) view.findViewById(R.id.cancle_btn);
            // Every option, the cancel text and both ensure texts share this listener; onClick
            // tells them apart by view id.
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            button3.setOnClickListener(this);
            cancelText.setOnClickListener(this);
            ensureText1.setOnClickListener(this);
            ensureText2.setOnClickListener(this);
            loginOnlyLayout = (LinearLayout) view.findViewById(R.id.showLoginLoginOnly_layout);
            LinearLayout showLoginLoginAllLayout = (LinearLayout) view.findViewById(R.id.showLoginLoginAll_layout);
            LinearLayout showLoginLoginAllLeftPaddLayout = (LinearLayout) view.findViewById(R.id.showLoginLoginAll_left_padd);
            LinearLayout showLoginLoginAllRightPaddLayout = (LinearLayout) view.findViewById(R.id.showLoginLoginAll_right_padd);
            LinearLayout startLineLoginLayout = (LinearLayout) view.findViewById(R.id.startLineLogin_layout);
            LinearLayout startWechatLoginLayout = (LinearLayout) view.findViewById(R.id.startWechatLogin_layout);
            // Of the layouts looked up here, only loginOnlyLayout gets a listener; taps on it
            // report option 1, like button1.
            loginOnlyLayout.setOnClickListener(this);
        } else if (type == 1) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.exit_record_dialog, null);
            titleText = (TextView) view.findViewById(R.id.tips_tv);
            tipText = (TextView) view.findViewById(R.id.exit_back_tips);
            confirmButton = (Button) view.findViewById(R.id.ensure_exit_record_btn);
            recordLayout = (RelativeLayout) view.findViewById(R.id.exit_record_rel);
            confirmButton.setOnClickListener(this);
            recordLayout.setOnClickListener(this);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.cover_old_recode_dialog, null);
            titleText = (TextView) view.findViewById(R.id.tips_tv);
            tipText = (TextView) view.findViewById(R.id.cover_tips);
            confirmButton = (Button) view.findViewById(R.id.ensure_cover_record_btn);
            cancelButton = (Button) view.findViewById(R.id.cancle_cover_record_btn);
            recordLayout = (RelativeLayout) view.findViewById(R.id.cancle_rel);
            // The cancel row starts hidden for this type; its cancel and confirm buttons stay
            // visible.
            recordLayout.setVisibility(View.GONE);
            cancelButton.setOnClickListener(this);
            recordLayout.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }
        dialog = new Dialog(context, R.style.PlayerDialogStyle);
        // Back presses and outside taps are ignored, so the dialog closes only through onClick or
        // dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
    }

    /**
     * 隐藏放弃续唱
     */
    public void hideRecordLayout() {
        // Null check needed because type 2 never sets recordLayout.
        if (recordLayout != null) {
            recordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确定按键文字的更改
     */
    public PromptDialog setConfirmText(String text) {
        // Null or blank text is ignored so the layout's default label stays; type 2 has no
        // confirmButton, so nothing changes there either.
        if (text != null && text.trim().length() > 0) {
            if (confirmButton != null) {
                confirmButton.setText(text);
            }
        }
        return this;
    }

    /**
     * 设置确定按钮文字颜色的更改
     */
    public PromptDialog setConfirmTextColor(int color) {
        // No effect for type 2, which has no confirmButton.
        if (confirmButton != null) {
            confirmButton.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置Tip提示语
     */
    public PromptDialog setTipText(String text) {
        // Null or blank text keeps the layout's text; returns this so setters can be chained
        // before show.
        if (text != null && text.trim().length() > 0) {
            if (tipText != null) {
                tipText.setText(text);
            }
        }
        return this;
    }

    public void show() {
        // The window attributes are changed after show; context must be an Activity or the cast
        // fails.
        dialog.show();
        Display d = ((Activity) context).getWindowManager()
                .getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Type 2 keeps the width from its layout and style; other types are sized from the
        // display, e.g. 1080 px minus scaleInt(100).
        if (type != 2) {
            p.width = d.getWidth() - ScreenSupport.scaleInt(100); // 宽度为屏幕宽度减去两侧边距
        }
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    @Override
    public void onClick(View v) {
        // Cleared only by type-2 branches; in every other case, including a null listener, the tap
        // dismisses the dialog.
        boolean isCloseDialog = true;
        if (listener != null) {
            if (type == 2) {
                // Shadows the type field: inside this branch type means the checkbox state passed
                // as isCheck.
                boolean type = false;
                if (ensureCheckBox != null) {
                    type = ensureCheckBox.isChecked();
                }
                if (v.getId() == R.id.showLoginLoginOnly_layout) {
                    if (listener != null) {
                        // Options 1 to 3 close the dialog only when the checkbox is ticked;
                        // unticked, the listener is still told and the dialog stays open.
                        listener.onOption(1, type);
                        if (!type) {
                            isCloseDialog = false;
                        }
                    }
                } else if (v.getId() == R.id.button1) {
                    if (listener != null) {
                        listener.onOption(1, type);
                        if (!type) {
                            isCloseDialog = false;
                        }
                    }
                } else if (v.getId() == R.id.button2) {
                    if (listener != null) {
                        listener.onOption(2, type);
                        if (!type) {
                            isCloseDialog = false;
                        }
                    }
                } else if (v.getId() == R.id.button3) {
                    if (listener != null) {
                        listener.onOption(3, type);
                        if (!type) {
                            isCloseDialog = false;
                        }
                    }
                } else if (v.getId() == R.id.ensure_text1_tv) {
                    if (listener != null) {
                        // The two ensure texts report options 5 and 6 and never close the dialog.
                        listener.onOption(5, type);
                        isCloseDialog = false;
                    }
                } else if (v.getId() == R.id.ensure_text2_tv) {
                    if (listener != null) {
                        listener.onOption(6, type);
                        isCloseDialog = false;
                    }
                } else if (v.getId() == R.id.cancle_btn) {
                    if (listener != null) {
                        // Cancel reports option 0 and always closes, whatever the checkbox says.
                        listener.onOption(0, type);
                    }
                }
            } else if (type == 1) {
                if (v.getId() == R.id.exit_record_rel) {
										if(listener != null){
											// Tapping the record row of the exit prompt cancels
											// with false; the confirm button calls onConfirm.
											listener.onCancel(false);
										}
                } else if (v.getId() == R.id.ensure_exit_record_btn) {
										if (listener != null) {
											listener.onConfirm();
										}
                }
            } else {
                if (v.getId() == R.id.cancle_cover_record_btn) {
                    // The cancel button forwards keepOldRecord, while the cancel row at cancle_rel
                    // always sends false.
                    if (keepOldRecord) {
                        listener.onCancel(true);
                    } else {
                        listener.onCancel(false);
                    }
                } else if (v.getId() == R.id.ensure_cover_record_btn) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                } else if (v.getId() == R.id.cancle_rel) {
                    if (listener != null) {
                        listener.onCancel(false);
                    }
                }
            }
        }
        if (isCloseDialog) {
            dialog.dismiss();
        }
    }

    /**
     * Null-checked counterpart to the dismiss in onClick, for callers that close the prompt
     * themselves.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface arg0) {

    }

    /**
     * Receives the choice: onConfirm and onCancel for types other than 2, and onOption with code
     * 0, 1, 2, 3, 5 or 6 plus the checkbox state for type 2.
     */
    public interface PromptListener {
        public void onConfirm();

        public void onCancel(boolean params);

        public void onOption(int item, boolean isCheck);
    }
}
