/*
 * Shows and edits the logged-in user's profile. onCreate sets up the top bar and a RecyclerView
 * whose header holds clickable profile rows above a label list, then asks the view model to load
 * zone data for the login id. A row click opens EditActivity with a type and a request code, or
 * shows the image picker, the gender sheet or the pid dialog. onActivityResult maps the request
 * code back to one field, writes it into userInfo and refreshes the matching text view. Checked
 * labels collect in selectedIds, and the top bar's right button joins them and sends them through
 * saveProfile.
 */
package com.daldatia.page.personal.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;

import adapter.HeaderFooterAdapter;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;

import balance.BalanceWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.member.LabelInfo;

import app.live.room.CallbackDispatcher;

import app.picker.ImagePicker;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.profile.edit.ActivityStarter;
import app.profile.edit.FragmentStarter;
import app.profile.edit.GenderSelectListener;
import app.profile.edit.LabelSelectAdapter;
import app.profile.edit.MyZoneSelectListener;
import app.profile.edit.ProfileImageCallback;

import app.model.RecordInfo;

import home.ObserverAdapter;
import home.EventObserver;

import app.audio3.Toaster;
import app.audio3.Utils;

import app.kg.model.ZoneData;

public final class EditProfileActivity extends MvpActivity
        implements MyZoneInterface.MyZoneView, View.OnClickListener, LabelSelectAdapter.SelectionListener {

    public static final int DEFAULT_CODE = 0;

    public RecyclerView recyclerView;

    public LabelSelectAdapter profileAdapter;

    public HeaderFooterAdapter headerAdapter;

    /**
     * Created on the first icon click and then reused. It also receives every accepted activity
     * result whose request code is not one of the field codes.
     */
    public ImagePicker popupWindow;

    /**
     * Profile model that the click handlers read to prefill editors and that the update methods
     * write. While it is null, field edits change no model, and most update methods also leave
     * their view untouched.
     */
    public ZoneData userInfo;

    public int pendingResult;

    /**
     * Built once by ListFactory on first access. onItemSelected keeps it free of duplicate ids.
     */
    public final Lazy selectedIds = LazyKt.lazy(ListFactory.INSTANCE);

    /**
     * Built once by GenderOptionsFactory into a two-entry ItemSpec list, which the gender
     * ActionSheet uses as its items.
     */
    public final Lazy genderOptions = LazyKt.lazy(GenderOptionsFactory.INSTANCE);

    /**
     * Passes the activity, which is used both as the intent context and as the starter. reqCode
     * reaches the starter unchanged.
     */
    public static final void start(Activity activity, String strUserId, int reqCode) {
        launchEditor(activity, null, strUserId, reqCode);
    }

    public static final void startFromFragment(Fragment fragment, String strUserId, int reqCode) {
        launchEditor(null, fragment, strUserId, reqCode);
    }

    /**
     * Sends the changed profile field; when bit 4 of {@code defaults} is set, {@code show} falls back to 1.
     */
    public static void saveProfile(EditProfileActivity activity, String ids, int tag, int show, int defaults) {
        // The save button calls this with defaults 4, so 4 & 4 = 4 and showValue becomes 1
        // although show is 0. With defaults 0, show is passed through unchanged.
        int showValue = (defaults & 4) != 0 ? 1 : show;
        ((MyZoneInterface.MyZoneLiveViewModel) activity.getPresenter4()).updateUserInfo(ids, tag, showValue);
    }

    /**
     * Exactly one caller is expected. If activity is non-null it wins, even when a fragment is
     * also given. The intent carries userId under "user_id", and starter.invoke performs the
     * actual start with reqCode.
     */
    public static final void launchEditor(Activity activity, Fragment fragment, String userId, int reqCode) {
        Context context = activity;
        kotlin.jvm.functions.Function2 starter;
        if (activity != null) {
            starter = new ActivityStarter(activity);
        } else {
            // With neither an activity nor a fragment, nothing is launched.
            if (fragment == null) {
                return;
            }
            starter = new FragmentStarter(fragment);
        }
        // With an activity, the context stays the activity. Otherwise it comes from the fragment
        // through requireContext(), which is only reached when fragment is non-null.
        if (activity == null) {
            if (fragment != null) {
                context = fragment.requireContext();
            } else {
                context = null;
            }
        }
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("user_id", userId);
        starter.invoke(intent, reqCode);
    }

    /**
     * Lazy caches its value, so every call returns the same mutable list, and callers add to and
     * remove from it directly.
     */
    public final List<Integer> getSelectedIds() {
        return (List) selectedIds.getValue();
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher attacher) {
        // The attacher is cast to the view model. All three observers are bound to this activity
        // as lifecycle owner, so they stop delivering once it is destroyed.
        MyZoneInterface.MyZoneLiveViewModel viewModel = (MyZoneInterface.MyZoneLiveViewModel) attacher;
        // Update results and label data are both wired with index 3, through two different
        // observer types.
        viewModel.getMyZoneData().observe(this, new CallbackDispatcher(this, 2));
        viewModel.getUpdateResult().observe(this, new EventObserver(this, 3));
        viewModel.getLabelData().observe(this, new ObserverAdapter(this, 3));
    }

    /**
     * Shows the stored area only when getShowArea() is exactly 1; null or any other value shows
     * the not_public string. Unlike birthday, there is no empty check, so an empty area with show
     * 1 shows an empty text.
     */
    public final void updateArea(String data, Boolean statue) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowArea(statue);
            info.setArea(data);
            Integer show = info.getShowArea();
            setTextOfView(R.id.area,
                    show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getArea());
        }
    }

    /**
     * Null or empty data, as judged by Utils.isEmptyString, clears the view before the visibility
     * flag is consulted. Otherwise it shows the birthday only when getShowBirthday() is 1, and
     * not_public for null or any other value.
     */
    public final void updateBirthday(String data, Boolean statue) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowBirthday(statue);
            info.setBirthday(data);
            String text;
            if (Utils.isEmptyString(data)) {
                text = null;
            } else {
                Integer show = info.getShowBirthday();
                text = show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getBirthday();
            }
            setTextOfView(R.id.birthday, text);
        }
    }

    /**
     * Same rule as updateBirthday, applied to the fb name and the R.id.fb view.
     */
    public final void updateFb(String fb, Boolean isPublic) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowFb(isPublic);
            info.setFbName(fb);
            String text;
            if (Utils.isEmptyString(fb)) {
                text = null;
            } else {
                Integer show = info.getShowFb();
                text = show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getFbName();
            }
            setTextOfView(R.id.fb, text);
        }
    }

    /**
     * Like updateArea, there is no empty check: the feeling is shown only when getShowFeeling() is
     * 1, and not_public otherwise.
     */
    public final void updateFeeling(String feeling, Boolean isPublic) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowFeeling(isPublic);
            info.setFeeling(feeling);
            Integer show = info.getShowFeeling();
            setTextOfView(R.id.feeling,
                    show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getFeeling());
        }
    }

    /**
     * Same rule as updateBirthday, applied to the ig name and the R.id.ig view.
     */
    public final void updateIg(String ig, Boolean isPublic) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowIg(isPublic);
            info.setIgName(ig);
            String text;
            if (Utils.isEmptyString(ig)) {
                text = null;
            } else {
                Integer show = info.getShowIg();
                text = show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getIgName();
            }
            setTextOfView(R.id.ig, text);
        }
    }

    /**
     * Same rule as updateBirthday, applied to the occupation and the R.id.occupation view.
     */
    public final void updateOccupation(String occu, Boolean isPublic) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowOccupation(isPublic);
            info.setOccupation(occu);
            String text;
            if (Utils.isEmptyString(occu)) {
                text = null;
            } else {
                Integer show = info.getShowOccupation();
                text = show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getOccupation();
            }
            setTextOfView(R.id.occupation, text);
        }
    }

    /**
     * Has no visibility flag. The text is set even when userInfo is null, and a null pid, as
     * judged by Utils.isNull, clears the view.
     */
    public final void updatePid(Integer s) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setPId(s);
        }
        setTextOfView(R.id.pId, Utils.isNull(s) ? null : String.valueOf(s));
    }

    /**
     * Same rule as updateBirthday, applied to the yt name and the R.id.yt view.
     */
    public final void updateYt(String yt, Boolean isPublic) {
        ZoneData info = this.userInfo;
        if (info != null) {
            info.setShowYt(isPublic);
            info.setYtName(yt);
            String text;
            if (Utils.isEmptyString(yt)) {
                text = null;
            } else {
                Integer show = info.getShowYt();
                text = show == null || show.intValue() != 1 ? getString(R.string.not_public) : info.getYtName();
            }
            setTextOfView(R.id.yt, text);
        }
    }

    @Override
    public void onItemSelected(LabelInfo item) {
        // Flag 1 adds the id if it is absent, and flag 0 removes it if present. Any other non-zero
        // flag leaves the list unchanged; for example, flag 2 does nothing.
        int flag = item.getSelectedFlag();
        if (flag != 0) {
            if (flag == 1 && !getSelectedIds().contains(item.getId())) {
                getSelectedIds().add(Integer.valueOf(item.getId()));
            }
        } else if (getSelectedIds().contains(item.getId())) {
            // Boxing the id makes this call remove(Object). A raw int would call remove(int) and
            // delete by position instead.
            getSelectedIds().remove(Integer.valueOf(item.getId()));
        }
    }

    @Override
    public void onSelectionChanged() {
        // Shows the label-count-limit tip each time the adapter calls this, and changes no
        // selection state.
        Toaster.showToast(this, 7, 0, getString(R.string.personal_label_count_limit_tip));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 4 is also accepted. Any other code, such as 0 for cancel,
        // returns before any field is changed and before finishWithResult runs.
        if (resultCode != -1 && resultCode != 4) {
            return;
        }
        AccountBindingManager accountBindingManager = AccountBindingManager.getInstance();
        ZoneData id = this.userInfo;
        String rs = null;
        Boolean statue = null;
        // Looked up for every accepted result, though only the nickname and profile cases use it.
        // When userInfo is null, String.valueOf turns the null id into the text "null".
        RecordInfo talentAccount = accountBindingManager.getTalentAccount(
                String.valueOf(id != null ? id.getUserId() : null));
        switch (requestCode) {
            // Nickname result: the name goes to userInfo, the view and the talent record's artist
            // field, then the record is saved and BalanceWatcher.send is called with code 103 and
            // the user id.
            case 256: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                ZoneData info = this.userInfo;
                if (info != null) {
                    info.setUserName(content);
                }
                setTextOfView(R.id.nickname, content);
                talentAccount.artist = content;
                AccountBindingManager.getInstance().saveTalentData(talentAccount);
                HeroApplication instance = HeroApplication.instance;
                ZoneData current = this.userInfo;
                BalanceWatcher.send(instance, 103, 0,
                        String.valueOf(current != null ? current.getUserId() : null), null);
                break;
            }
            // Profile-text result: same sequence as the nickname case, except that it writes the
            // talent record's tag field and sends code 106.
            case 257: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                ZoneData info = this.userInfo;
                if (info != null) {
                    info.setProfile(content);
                }
                setTextOfView(R.id.profile_tv, content);
                talentAccount.tag = content;
                AccountBindingManager.getInstance().saveTalentData(talentAccount);
                HeroApplication instance = HeroApplication.instance;
                ZoneData current = this.userInfo;
                BalanceWatcher.send(instance, 106, 0,
                        String.valueOf(current != null ? current.getUserId() : null), null);
                break;
            }
            // statue stays null when there are no extras. Bundle.getBoolean returns false if the
            // key is missing, so extras without RESULT_PUBLIC_STATUS yield false, not null.
            case 258: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateArea(content, statue);
                break;
            }
            // Codes 259 to 264 share this shape and match the request codes set in onClick: 259
            // birthday, 260 feeling, 261 occupation, 262 fb, 263 ig and 264 yt.
            case 259: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateBirthday(content, statue);
                break;
            }
            case 260: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateFeeling(content, statue);
                break;
            }
            case 261: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateOccupation(content, statue);
                break;
            }
            case 262: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateFb(content, statue);
                break;
            }
            case 263: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateIg(content, statue);
                break;
            }
            case 264: {
                Bundle b;
                String content;
                if (data != null && (b = data.getExtras()) != null) {
                    content = b.getString("RESULT_CONTENT");
                } else {
                    content = null;
                }
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        statue = extras.getBoolean("RESULT_PUBLIC_STATUS");
                    }
                }
                updateYt(content, statue);
                break;
            }
            // The pid is parsed only when rs is non-null and Utils.hasText accepts it.
            // Integer.parseInt needs decimal digits, with an optional sign, and any other text
            // throws NumberFormatException.
            case 266:
                if (data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        rs = b.getString("RESULT_CONTENT");
                    }
                }
                if (rs != null && Utils.hasText(rs)) {
                    updatePid(Integer.parseInt(rs));
                }
                break;
            // Any other request code is forwarded to the image picker, but only if a picker was
            // ever created by an icon click.
            default: {
                ImagePicker picker = this.popupWindow;
                if (picker != null) {
                    picker.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
        // Every accepted result marks this activity RESULT_OK for its caller. It does not close
        // the screen.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        Integer viewId;
        if (v != null) {
            viewId = v.getId();
        } else {
            viewId = null;
        }
        if (viewId != null && viewId.intValue() == R.id.icon_ll) {
            if (this.popupWindow == null) {
                // The callback receives the clicked view. The picker is kept in popupWindow, so
                // the default branch of onActivityResult can route its results back to it.
                this.popupWindow = new ImagePicker(this, null, new ProfileImageCallback(this, v), 1);
            }
            ImagePicker picker = this.popupWindow;
            if (picker != null) {
                picker.showChooserDialog();
            }
        } else if (viewId != null && viewId.intValue() == R.id.edit) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getProfileRaw() : null;
            // The profile text and nickname editors always get TRUE as status, while the other
            // rows pass the field's current visibility flag.
            Boolean status = Boolean.TRUE;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 257);
        } else if (viewId != null && viewId.intValue() == R.id.pId_ll) {
            ZoneData info = this.userInfo;
            if (info != null) {
                // With no pid yet, a confirm dialog is shown instead of an editor, and
                // MyZoneSelectListener handles its buttons. If userInfo is null, the click does
                // nothing.
                if (info.getPId() == null) {
                    IosAlertBuilder builder = new IosAlertBuilder(this, new MyZoneSelectListener(this));
                    builder.setTitleStyle(null, 1);
                    builder.setTitle(getString(R.string.apply_pid_dialog_title));
                    builder.setMessage(getString(R.string.apply_pid_dialog_message));
                    builder.setButtons(getString(R.string.apply_pid_dialog_apply),
                            getString(R.string.apply_pid_dialog_cancle));
                    builder.show();
                } else {
                    ZoneData pidInfo = this.userInfo;
                    String pId = String.valueOf(pidInfo != null ? pidInfo.getPId() : null);
                    ZoneData userIdInfo = this.userInfo;
                    String userId = String.valueOf(userIdInfo != null ? userIdInfo.getUserId() : null);
                    Intent intent = new Intent(this, EditActivity.class);
                    // Type 13 opens the pid editor, and its answer returns under request code 266
                    // to the parse branch of onActivityResult.
                    intent.putExtra("type", 13);
                    intent.putExtra("content", pId);
                    intent.putExtra("userId", userId);
                    startActivityForResult(intent, 266);
                }
            }
        } else if (viewId != null && viewId.intValue() == R.id.nick_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getUserNameRaw() : null;
            Boolean status = Boolean.TRUE;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 5);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 256);
        } else if (viewId != null && viewId.intValue() == R.id.sex_ll) {
            // The gender sheet gives no activity result. GenderSelectListener receives the chosen
            // ItemSpec instead.
            ActionSheet actionSheet = new ActionSheet(this, new GenderSelectListener(this));
            actionSheet.setItems((ArrayList) genderOptions.getValue());
            actionSheet.dialog.show();
        } else if (viewId != null && viewId.intValue() == R.id.area_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getAreaRaw() : null;
            ZoneData statusInfo = this.userInfo;
            // Declared as Serializable so that putExtra(String, Serializable) is chosen, which
            // accepts the flag or a null when userInfo is null.
            Serializable status = statusInfo != null ? statusInfo.isShowArea() : null;
            Intent intent = new Intent(this, EditActivity.class);
            // Each row pairs an editor type with a request code, and the pair must match
            // onActivityResult: area 2/258, birthday 6/259, feeling 7/260, occupation 8/261, fb
            // 9/262, ig 10/263 and yt 11/264.
            intent.putExtra("type", 2);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 258);
        } else if (viewId != null && viewId.intValue() == R.id.birthday_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getBirthdayRaw() : null;
            ZoneData statusInfo = this.userInfo;
            Serializable status = statusInfo != null ? statusInfo.isShowBirthday() : null;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 6);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 259);
        } else if (viewId != null && viewId.intValue() == R.id.feeling_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getFeelingRaw() : null;
            ZoneData statusInfo = this.userInfo;
            Serializable status = statusInfo != null ? statusInfo.isShowFeeling() : null;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 7);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 260);
        } else if (viewId != null && viewId.intValue() == R.id.occupation_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getOccupationRaw() : null;
            ZoneData statusInfo = this.userInfo;
            Serializable status = statusInfo != null ? statusInfo.isShowOccupation() : null;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 8);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 261);
        } else if (viewId != null && viewId.intValue() == R.id.fb_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getFbNameRaw() : null;
            ZoneData statusInfo = this.userInfo;
            Serializable status = statusInfo != null ? statusInfo.isShowFb() : null;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 9);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 262);
        } else if (viewId != null && viewId.intValue() == R.id.ig_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getIgNameRaw() : null;
            ZoneData statusInfo = this.userInfo;
            Serializable status = statusInfo != null ? statusInfo.isShowIg() : null;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 10);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 263);
        } else if (viewId != null && viewId.intValue() == R.id.yt_ll) {
            ZoneData info = this.userInfo;
            String content = info != null ? info.getYtNameRaw() : null;
            ZoneData statusInfo = this.userInfo;
            Serializable status = statusInfo != null ? statusInfo.isShowYt() : null;
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("type", 11);
            intent.putExtra("content", content);
            intent.putExtra("status", status);
            startActivityForResult(intent, 264);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getTopBar and findChildView, which look up views in this layout.
        setContentView(R.layout.edit_user_profile_layout);
        MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(R.string.edit_person);
        topBar.setRightText(R.string.save_person);
        // The right button saves the label selection. The left button sets the result before going
        // back.
        topBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onRightClick(View right) {
                // Joins the selected label ids with commas
                StringBuilder builder = new StringBuilder();
                int index = 0;
                for (Integer labelId : getSelectedIds()) {
                    builder.append(labelId.intValue());
                    // Puts a comma between entries but none after the last. For example, [3, 7, 9]
                    // becomes "3,7,9", and an empty selection sends "".
                    if (index < getSelectedIds().size() - 1) {
                        builder.append(",");
                    }
                    index++;
                }
                // Tag 12 marks the label field. With defaults 4, the sent show value is 1.
                saveProfile(EditProfileActivity.this, builder.toString(), 12, 0, 4);
            }

            @Override
            public void onLeftClick(View left) {
                // Setting the result before onBackPressed lets the caller see RESULT_OK when this
                // activity finishes.
                finishWithResult();
                EditProfileActivity.this.onBackPressed();
            }
        });
        this.recyclerView = (RecyclerView) findChildView(R.id.rv);
        LabelSelectAdapter labelAdapter = new LabelSelectAdapter(this);
        // Routes onItemSelected and onSelectionChanged from the label list to this activity.
        labelAdapter.selectionListener = this;
        this.profileAdapter = labelAdapter;
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(this, labelAdapter);
        // Inflated without a parent, and every clickable row in it reports to onClick.
        View header = getLayoutInflater().inflate(R.layout.edit_user_profile_header_layout, null);
        ((ConstraintLayout) header.findViewById(R.id.icon_ll)).setOnClickListener(this);
        ((TextView) header.findViewById(R.id.edit)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.pId_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.nick_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.sex_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.area_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.birthday_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.feeling_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.occupation_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.fb_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.ig_ll)).setOnClickListener(this);
        ((ConstraintLayout) header.findViewById(R.id.yt_ll)).setOnClickListener(this);
        // The header becomes the first list item ahead of the labels, and the RecyclerView
        // receives this wrapper rather than labelAdapter.
        headerFooterAdapter.addHeader(header);
        this.headerAdapter = headerFooterAdapter;
        RecyclerView list = this.recyclerView;
        if (list != null) {
            // 1 is LinearLayoutManager.VERTICAL, and false keeps the layout unreversed.
            list.setLayoutManager(new LinearLayoutManager(this, 1, false));
            list.setAdapter(this.headerAdapter);
        }

        MyZoneInterface.MyZoneLiveViewModel vm = (MyZoneInterface.MyZoneLiveViewModel) getPresenter4();
        String loginId = AccountBindingManager.getInstance().getLoginId();
        // Loads the zone data for the account's login id. Its loading state reaches showLoading
        // and showTitle under the "getMyZoneData" tag.
        vm.loadMyZone(loginId);
    }

    public final void finishWithResult() {
        // Only sets RESULT_OK with an empty intent. It does not finish the activity.
        setResult(-1, new Intent());
    }

    @Override
    public void showLoading(String tag) {
        // The progress over R.id.blank appears only for the "getMyZoneData" tag, and showTitle
        // hides it for the same tag. Other tags pass straight to the superclass.
        if ("getMyZoneData".equals(tag)) {
            setProgressVisible(R.id.blank, true);
        }
        super.showLoading(tag);
    }

    @Override
    public void showTitle(String tag) {
        if ("getMyZoneData".equals(tag)) {
            setProgressVisible(R.id.blank, false);
        }
        super.showTitle(tag);
    }
}
