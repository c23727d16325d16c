/*
 * Edits a single profile field, chosen by the intent extra "type". onCreate reads the extras,
 * reveals the matching layout section, sets the edit limit in maxLength, and sets the top-bar
 * title. Text fields feed content through LengthLimitWatcher, and the feeling list and the PId
 * confirm dialog also write into content. Click handling is centralized in onClick. Requests go
 * through the EditLiveViewModel returned by getPresenter4. Their results come back through the
 * LiveData observers registered in onPresenterReady, with this activity as the lifecycle owner.
 */
package com.daldatia.page.personal.profile.edit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.IndexCallback;

import com.daldatia.base.BaseActivity;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import picker.DatePicker;

import app.decoration.DividerDecoration;

import app.dialog3.IosAlertBuilder;

import app.live.invite.ActivityDataObserver;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.kg.model.PIdInfo;
import app.kg.model.RandomPIds;

import picker.Picker;

import edit.pid.PIdChangeDialog;

import profile.edit.ui.EditDateListener;
import profile.edit.ui.EditSwitchListener;
import profile.edit.ui.EditTopBarListener;
import profile.edit.ui.FeelingAdapter;

import app.home.recommend.UiObserver;
import app.home.recommend.ObserverDispatcher;
import app.home.recommend.ObserverHandler;

import app.live.room.ActivityCallbacks;
import app.live.room.EventDispatcher;

import app.audio3.Utils;

public final class EditActivity extends MvpActivity implements EditInterface.EditView, View.OnClickListener,
        FeelingAdapter.FeelingSelectListener, PIdChangeDialog.OnConfirmListener {

    /**
     * Used when the intent has no "type" extra. No case in onCreate matches 0, so no section is
     * shown and the title resource stays 0.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Built on first getValue only. It seeds the selection from the current content and registers
     * this activity as listener3, so onFeelingSelected receives picks. When feeling_rv exists, it
     * attaches a vertical list with a drawable divider. The adapter is still returned when the
     * view is missing.
     */
    public final Lazy feelingAdapter = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            FeelingAdapter feelingAdapter = new FeelingAdapter(EditActivity.this);
            feelingAdapter.selectedFeeling = content;
            feelingAdapter.listener3 = EditActivity.this;
            final RecyclerView rv = (RecyclerView) viewDelegate.findViewById(R.id.feeling_rv);
            if (rv != null) {
                rv.setAdapter(feelingAdapter);
                rv.setLayoutManager(new LinearLayoutManager(EditActivity.this, RecyclerView.VERTICAL, false));
                final DividerDecoration itemDecoration = new DividerDecoration(EditActivity.this, RecyclerView.VERTICAL);
                itemDecoration.setDrawable(rv.getResources()
                        .getDrawable(R.drawable.edit_feeling_rv_item_decoration, null));
                rv.addItemDecoration(itemDecoration);
            }
            return feelingAdapter;
        }
    });
    /**
     * Field selector read from the intent. onCreate, onClick, onResume and LengthLimitWatcher all
     * branch on it, for example 3 for the signature box and 13 for PId.
     */
    public int type;
    /**
     * The value being edited. It is seeded from the intent and overwritten by LengthLimitWatcher
     * on every text change, by onFeelingSelected, and by a confirmed PId.
     */
    public String content;
    public EditText editText;
    /**
     * Initial state of the visibility switch. It defaults to true when the extra is missing.
     */
    public boolean status = true;
    public String userId;
    public Picker pickerDialog;
    /**
     * Created once on the first content_vs click for type 6 and then reused for later clicks.
     */
    public DatePicker datePickerDialog;
    public Switch statusSwitch;
    /**
     * Text limit that LengthLimitWatcher enforces. Only types 3 (140), 5 (30), 8 (10) and 9 to 11
     * (20) set it. Other types keep 0 but never attach the watcher.
     */
    public int maxLength;
    /**
     * Handed to each new PIdChangeDialog when it opens.
     */
    public RandomPIds userInfo;
    /**
     * Non-null while a change dialog exists. onClick checks it so that repeated taps on change
     * open only one dialog.
     */
    public PIdChangeDialog changeDialog;

    /**
     * Shared setup for the single-line edit types 8 to 11. Text is seeded only when content is
     * non-empty.
     */
    public final void showEditView(int hintRes) {
        findViewDirect(R.id.edit_vs);
        editText = (EditText) findChildView(R.id.edit);
        if (editText != null) editText.setHint(hintRes);
        if (!Utils.isEmptyString(content)) {
            setTextOfView(R.id.edit, content);
        }
        // The watcher is attached after the initial text is set, so seeding neither trims the text
        // nor raises the over-length toast.
        addLengthWatcher();
        setupRootClick();
        viewDelegate.setOnClickListeners(this, R.id.edit, R.id.del_iv);
    }

    /**
     * Each call registers another watcher on the same field. onCreate reaches it once per type.
     */
    public final void addLengthWatcher() {
        if (editText != null) {
            editText.addTextChangedListener(new LengthLimitWatcher(editText, this));
        }
    }

    /**
     * Tapping the root area hides the keyboard for the current edit field.
     */
    public final void setupRootClick() {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    hideSoftInputFromWindow(editText);
                }
            }
        };
        viewDelegate.setOnClickListener(R.id.root, clickListener);
    }

    /**
     * Sets the section label and mirrors status onto the switch.
     */
    public final void showStatusView(int title) {
        findViewDirect(R.id.status_vs);
        viewDelegate.setTextResource(R.id.tv_1, title);
        statusSwitch = (Switch) findChildView(R.id.status);
        if (statusSwitch != null) statusSwitch.setChecked(status);
        // The checked state is set before the listener is attached, so the initial setChecked does
        // not reach EditSwitchListener.
        if (statusSwitch != null) statusSwitch.setOnCheckedChangeListener(new EditSwitchListener(this));
    }

    /**
     * The section itself is the click target, and onClick handles it by type: save for 2, date
     * picker for 6.
     */
    public final void showContentView(int title) {
        findViewDirect(R.id.content_vs);
        viewDelegate.setTextResource(R.id.tv_2, title);
        setTextOfView(R.id.tv_3, content);
        final int[] ids = new int[]{R.id.content_vs};
        viewDelegate.setOnClickListeners(this, ids);
    }

    /**
     * Only stores the pick in content. Nothing is sent from this method.
     */
    @Override
    public void onFeelingSelected(String feeling) {
        this.content = feeling;
    }

    /**
     * A null pIdInfo does nothing. Otherwise a confirmation alert is shown, and the change dialog
     * is dismissed right after the alert opens, whatever the user then picks.
     */
    @Override
    public void onConfirm(PIdInfo pIdInfo) {
        final PIdInfo pid = pIdInfo;
        if (pid != null) {
            final IosAlertBuilder builder = new IosAlertBuilder(this, new IndexCallback() {
                @Override
                public void onIndex(int index) {
                    // Only index 1 acts. It stores the displayed PId as content and sends the
                    // record's id, not the PId, to updatePid. Without a userId, content still
                    // changes but no request is made.
                    switch (index) {
                        case 1:
                            content = String.valueOf(pid.getPId());
                            final String userId = EditActivity.this.userId;
                            if (userId != null) {
                                ((EditInterface.EditLiveViewModel) getPresenter4())
                                        .updatePid(userId, String.valueOf(pid.getId()));
                            }
                            break;
                    }
                }
            });
            builder.setTitleStyle(null, 1);

            final Locale locale = Locale.getDefault();
            String format = getString(R.string.p_id_confirm_dialog_title);
            // The PId is the only format argument. For example, a format with one %s placeholder
            // and a PId of 12345 gives a title containing "12345".
            String title = String.format(locale, format, Arrays.copyOf(new Object[]{pIdInfo.getPId()}, 1));
            builder.setTitle(title);
            builder.setMessage(getString(R.string.p_id_confirm_dialog_message));
            builder.setButtons(getString(R.string.p_id_confirm_dialog_confirm), getString(R.string.apply_pid_dialog_cancle));
            builder.show();
            final PIdChangeDialog dialog = this.changeDialog;
            if (dialog != null) {
                dialog.dismissSafely();
            }
        }
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher mvpAttacher) {
        final EditInterface.EditLiveViewModel viewModel = (EditInterface.EditLiveViewModel) mvpAttacher;
        viewModel.getSaveResult().observe(this, new ActivityDataObserver(this, 5));
        viewModel.getUpdateResult().observe(this, new EventDispatcher(this, 4));
        viewModel.getFeelings().observe(this, new UiObserver(this, 5));
        viewModel.getPidInfo().observe(this, new ObserverDispatcher(this, 4));
        viewModel.getPidResult().observe(this, new ObserverHandler(this, 3));
    }

    @Override
    public void onClick(View v) {
        final Integer valueOf = v != null ? v.getId() : null;
        boolean z = true;
        boolean z2 = valueOf != null && valueOf.intValue() == R.id.content_vs;
        if (z2) {
            switch (type) {
                // Type 2 requests saveProfile directly from the content section.
                case 2:
                    ((EditInterface.EditLiveViewModel) getPresenter4()).saveProfile();
                    break;
                // The picker is built once. On every click its calendar is reset to the current
                // date before it is shown, so an earlier pick is not kept as the starting value.
                case 6:
                    if (datePickerDialog == null) {
                        final DatePicker.Builder builder = new DatePicker.Builder(this, new EditDateListener(this));
                        builder.positiveText = getString(R.string.dia_ok_str);
                        builder.negativeText = getString(R.string.dia_cancel_str);
                        builder.titleColor = Color.BLACK;
                        builder.buttonColor = Color.BLACK;
                        builder.visibleFields = new boolean[]{true, true, true, false, false, false};
                        builder.scale = 1.5f;
                        builder.cyclic = true;
                        builder.loop = false;
                        datePickerDialog = new DatePicker(builder);
                    }
                    final DatePicker datePickerDialog = this.datePickerDialog;
                    if (datePickerDialog != null) {
                        datePickerDialog.calendar = Calendar.getInstance();
                        datePickerDialog.refresh();
                    }
                    final DatePicker datePickerDialog2 = this.datePickerDialog;
                    if (datePickerDialog2 != null) {
                        datePickerDialog2.show();
                        break;
                    }
                    break;
            }
        } else {
            // Tapping any of the three edit fields shows the keyboard for the current editText.
            // That is whichever field onCreate assigned for this type.
            boolean z3 = (valueOf != null && valueOf.intValue() == R.id.edit) || (valueOf != null && valueOf.intValue() == R.id.edit_profile) || (valueOf != null && valueOf.intValue() == R.id.edit_nickname);
            if (z3) {
                EditText editText = this.editText;
                if (editText != null) BaseActivity.showSoftInput$default(this, editText, 0, 2, null);
            } else {
                // Clearing goes through the Editable, so LengthLimitWatcher fires and content
                // becomes the empty string.
                boolean z4 = (valueOf != null && valueOf.intValue() == R.id.del_iv) || (valueOf != null && valueOf.intValue() == R.id.clear_profile) || (valueOf != null && valueOf.intValue() == R.id.clear_nickname);
                if (z4) {
                    EditText editText2 = this.editText;
                    if (editText2 != null) {
                        Editable text = editText2.getText();
                        if (text != null) {
                            text.clear();
                        }
                    }
                } else {
                    if (valueOf == null || valueOf.intValue() != R.id.change) {
                        z = false;
                    }
                    // A second tap on change while changeDialog is set is ignored.
                    if (z && this.changeDialog == null) {
                        final PIdChangeDialog dialog = new PIdChangeDialog();
                        dialog.userInfo = userInfo;
                        dialog.confirmListener = this;
                        dialog.dismissListener = new ActivityCallbacks(this, 1);
                        dialog.showInManager(getSupportFragmentManager());
                        this.changeDialog = dialog;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.edit_user_info_layout);
        final Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", DEFAULT_TYPE);
            status = intent.getBooleanExtra("status", true);
            content = intent.getStringExtra("content");
            userId = intent.getStringExtra("userId");
        }
        // Any type not listed below leaves the title at 0 and shows no editing section.
        int title = 0;
        switch (type) {
            // Area: a visibility switch plus a tappable content row that triggers saveProfile.
            case 2:
                title = R.string.personal_area;
                showStatusView(R.string.public_personal_area);
                showContentView(R.string.area);
                break;
            // Signature box with a live remaining-character counter limited to 140.
            case 3: {
                title = R.string.data_sign;
                maxLength = 140;
                findViewDirect(R.id.edit_profile_vs);
                editText = (EditText) findChildView(R.id.edit_profile);
                if (!Utils.isEmptyString(content)) {
                    setTextOfView(R.id.edit_profile, content);
                }
                // The counter is computed here because the watcher is not attached yet. For
                // example, content of 12 characters gives 140 - 12 = 128. With no field or no
                // text, it shows 140.
                int maxLength = this.maxLength;
                final EditText editText = this.editText;
                final Editable text;
                int length = (editText != null && (text = editText.getText()) != null) ? text.length() : 0;
                maxLength -= length;
                setTextOfView(R.id.remain_count, String.valueOf(maxLength));
                addLengthWatcher();
                setupRootClick();
                viewDelegate.setOnClickListeners(this, R.id.edit_profile, R.id.clear_profile);
                break;
            }
            // Nickname limited to 30 characters. It has the same setup as type 3 but no remaining
            // counter.
            case 5: {
                title = R.string.data_edit_name;
                maxLength = 30;
                findViewDirect(R.id.edit_nicname_vs);
                editText = (EditText) findChildView(R.id.edit_nickname);
                if (!Utils.isEmptyString(content)) {
                    setTextOfView(R.id.edit_nickname, content);
                }
                addLengthWatcher();
                setupRootClick();
                viewDelegate.setOnClickListeners(this, R.id.edit_nickname, R.id.clear_nickname);
                break;
            }
            // Birthday: switch plus a content row that opens the date picker in onClick.
            case 6:
                title = R.string.personal_birthday;
                showStatusView(R.string.public_personal_birthday);
                showContentView(R.string.birthday);
                break;
            // Feeling: the list is requested here and arrives through the getFeelings observer.
            case 7: {
                title = R.string.personal_feeling;
                showStatusView(R.string.public_personal_feeling);
                findViewDirect(R.id.feeling_vs);
                ((EditInterface.EditLiveViewModel) getPresenter4()).loadFeelings();
                break;
            }
            // Types 8 to 11 share showEditView and differ only in labels, hint and limit: 10 for
            // type 8, 20 for types 9 to 11.
            case 8:
                title = R.string.personal_occupation;
                maxLength = 10;
                showStatusView(R.string.public_personal_occupation);
                showEditView(R.string.edit_occupation_hint);
                break;
            case 9:
                title = R.string.personal_fb;
                maxLength = 20;
                showStatusView(R.string.public_personal_fb);
                showEditView(R.string.edit_fb_hint);
                break;
            case 10:
                title = R.string.personal_ig;
                maxLength = 20;
                showStatusView(R.string.public_personal_ig);
                showEditView(R.string.edit_ig_hint);
                break;
            case 11:
                title = R.string.personal_yt;
                maxLength = 20;
                showStatusView(R.string.public_personal_yt);
                showEditView(R.string.edit_yt_hint);
                break;
            // PId: details are requested only when a userId was passed.
            case 13: {
                title = R.string.personal_p_id;
                final String userId = this.userId;
                if (userId != null) {
                    ((EditInterface.EditLiveViewModel) getPresenter4()).loadPidInfo(userId);
                }
                break;
            }
        }
        final MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(title);
        // Type 13 passes 0 as the right text. Every other type gets the edit_over label.
        final int right = type == 13 ? 0 : R.string.edit_over;
        topBar.setRightText(right);
        topBar.setListener(new EditTopBarListener(this));
    }

    @Override
    public void onDestroy() {
        final PIdChangeDialog dialog = this.changeDialog;
        if (dialog != null) {
            dialog.dismissSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        final int type = this.type;
        boolean z = true;
        if (type != 3 && type != 5) {
            z = false;
        }
        if (z) {
            final EditText editText = this.editText;
            if (editText != null) BaseActivity.showSoftInput$default(this, editText, 0, 2, null);
        }
    }

}
