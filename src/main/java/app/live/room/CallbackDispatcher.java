/*
 * Routes a LiveData change to one of four owners, chosen by the kind given at construction: the
 * room screen, a comment list, the profile editor or a sign-in dialog. The caller must pair target
 * and kind correctly, because onChanged casts both target and value to the types that kind
 * expects, and a mismatched pair throws a ClassCastException on the first change. Kind 0 forwards
 * room info, kind 1 refreshes the comment pager, and kind 2 fills the whole profile form from zone
 * data. Every other kind closes the sign-in dialog, but only once the user is logged in.
 */
package app.live.room;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.custom.ListPager;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.online.content.CommentFragment;
import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.lorvevo.app.kge.R;

import adapter.ListBackedAdapter;
import app.audio3.AppConfig;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.member.LabelGroup;
import app.member.LabelInfo;
import app.signin.SignInDialog;
import app.kg.model.ZoneData;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher implements androidx.lifecycle.Observer
{
    /**
     * Values 0, 1 and 2 have their own cases. Any other value, negative ones included, takes the
     * sign-in branch.
     */
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Held as a plain Object and cast on each change rather than at construction, so a wrong owner
     * only shows up when the first value arrives.
     */
    public final Object target;

    @Override
    public final void onChanged(Object value) {

        // kind selects which observed value and owner this instance handles
        switch (kind) {
            case 0: {
                ((RoomActivity) target).updateRoomInfo((RoomInfo) value);
                return;
            }
            case 1: {

                CommentFragment fragment = (CommentFragment) target;
                // The Integer is never read, so any emission, whatever its number, just triggers a
                // refresh.
                Integer it = (Integer) value;
                int i = CommentFragment.initialIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // A null pager is skipped, which means a change that arrives while the pager is
                // unset is dropped rather than queued.
                ListPager listController = fragment.listController;
                if (listController != null) {
                    listController.refresh();
                }

                return;
            }
            case 2: {
                EditProfileActivity activity = (EditProfileActivity) target;
                ZoneData zoneData = (ZoneData) value;
                int i = EditProfileActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Logger2.logDebug(activity.className, "ZoneData:"+zoneData);
                // unit stays null when zoneData is null, and also when the success path finds no
                // profile adapter. In both cases the blank view is shown at the end.
                Unit unit = null;
                if (null != zoneData) {
                    if (zoneData.isSuccess()) {
                        activity.userInfo = zoneData;
                        // The selected ids are cleared and rebuilt from scratch, so ids from an
                        // earlier load do not carry over.
                        activity.getSelectedIds().clear();
                        Iterable<LabelGroup> groups = zoneData.getLableGroup();
                        if (groups != null) {
                            for (LabelGroup group : groups) {
                                Iterable<LabelInfo> infoList = group.getInfoList();
                                if (infoList != null) {
                                    for (LabelInfo info : infoList) {
                                        // Only a selected flag of exactly 1 counts. For example,
                                        // flags 1, 0 and 2 in one group add only the first label's
                                        // id.
                                        if (info.getSelectedFlag() == 1) {
                                            activity.getSelectedIds().add((info.getId()));
                                        }
                                    }
                                }
                            }
                        }
                        activity.setTextOfView(R.id.labelTitle, zoneData.getLabelTitle());
                        ImageLoader.Builder imageHelper = activity.getImageHelper();
                        imageHelper.urlPath = zoneData.getUserIcon();
                        imageHelper.requestOptions = ImageLoader.getDefaultOptions();
                        // The placeholder and error images are the same drawable, so a missing or
                        // failing icon URL still shows the default circle icon.
                        imageHelper.placeholderId = R.drawable.user_default_icon_circle;
                        imageHelper.errorId = R.drawable.user_default_icon_circle;
                        imageHelper.into((ImageView) activity.findChildView(R.id.userIcon));
                        activity.setTextOfView(R.id.about, zoneData.getAboutTitle());
                        String profileString = zoneData.getProfile();
                        ZoneData zoneData2 = activity.userInfo;
                        if (null != zoneData2)
                            zoneData2.setProfile(profileString);
                        activity.setTextOfView(R.id.profile_tv, profileString);
                        activity.setTextOfView(R.id.nickTitle, zoneData.getNicknameTitle());
                        String nickString = zoneData.getUserName();
                        ZoneData zoneData3 = activity.userInfo;
                        if (null != zoneData3)
                            zoneData3.setUserName(nickString);
                        activity.setTextOfView(R.id.nickname, nickString);

                        // Both the pId row and its divider follow hasPIdTitle. The title and id
                        // are written only when it is true.
                        activity.setProgressVisible(R.id.pId_ll, zoneData.hasPIdTitle());
                        activity.setProgressVisible(R.id.line_2, zoneData.hasPIdTitle());
                        if (zoneData.hasPIdTitle()) {
                            activity.setTextOfView(R.id.pIdTitle, zoneData.getPIdTitle());
                            activity.updatePid(zoneData.getPId());
                        }
                        activity.setTextOfView(R.id.sexTitle, zoneData.getSexTitle());
                        activity.setTextOfView(R.id.sex, zoneData.getSex());
                        activity.setTextOfView(R.id.birthdayTitle, zoneData.getBirthdayTitle());
                        String birthday = zoneData.getBirthday();
                        Integer showBirthday = zoneData.getShowBirthday();
                        // Each show flag is a nullable Integer. It counts as shown only when it is
                        // non-null and equal to 1, so null, 0 or 2 all pass false; the same rule
                        // applies to feeling, occupation, area and the three social fields below.
                        activity.updateBirthday(birthday, (null != showBirthday && showBirthday == 1));
                        activity.setTextOfView(R.id.feelingTitle, zoneData.getFeelingTitle());
                        String feeling = zoneData.getFeeling();
                        Integer showFeeling = zoneData.getShowFeeling();
                        activity.updateFeeling(feeling, (null != showFeeling && showFeeling == 1));
                        activity.setTextOfView(R.id.occupationTitle, zoneData.getOccupationTitle());
                        String occupation = zoneData.getOccupation();
                        Integer showOccupation = zoneData.getShowOccupation();
                        activity.updateOccupation(occupation, (null != showOccupation && showOccupation == 1));
                        activity.setTextOfView(R.id.areaTitle, zoneData.getAreaTitle());
                        String area = zoneData.getArea();
                        Integer showArea = zoneData.getShowArea();
                        activity.updateArea(area, (null != showArea && showArea == 1));

                        activity.setTextOfView(R.id.fbTitle, zoneData.getFbTitle());
                        String fbName = zoneData.getFbName();
                        Integer showFb = zoneData.getShowFb();
                        activity.updateFb(fbName, (null != showFb && showFb == 1));
                        activity.setTextOfView(R.id.igTitle, zoneData.getIgTitle());
                        String igName = zoneData.getIgName();
                        Integer showIg = zoneData.getShowIg();
                        activity.updateIg(igName, (null != showIg && showIg == 1));
                        activity.setTextOfView(R.id.ytTitle, zoneData.getYtTitle());
                        String ytName = zoneData.getYtName();
                        Integer showYt = zoneData.getShowYt();
                        activity.updateYt(ytName, (null != showYt && showYt == 1));


                        // The adapter gets the same label groups that supplied the selected ids
                        // above, and then a full notifyDataSetChanged redraw.
                        ListBackedAdapter listBackedAdapter = activity.profileAdapter;
                        if(listBackedAdapter != null) {
                            listBackedAdapter.setItems(zoneData.getLableGroup());
                        }
                        // This is the same profileAdapter field, read again as a
                        // RecyclerView.Adapter. If it is null, unit stays null and the blank view
                        // appears even though the data loaded.
                        RecyclerView.Adapter<?> adapter = activity.profileAdapter;
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                            unit = Unit.INSTANCE;
                        }
                    } else {
                        // For a response that is not successful, the blank view is shown here, and
                        // unit is set so the fallback below does not run.
                        activity.setProgressVisible(R.id.blank, true);
                        unit = Unit.INSTANCE;
                    }
                }
                if (null == unit) {
                    activity.setProgressVisible(R.id.blank, true);
                }
                return;
            }
            default: {

                SignInDialog dialog = (SignInDialog) target;
                Integer it2 = (Integer) value;
                int i = SignInDialog.zeroIndex;
                // The emitted Integer only has to be non-null; its number has no effect.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                AppConfig config = AppConfig.INSTANCE;
                // When the user is not logged in, nothing happens and the dialog stays open.
                if (AppConfig.isLoggedIn()) {
                    // The page handler is told about the login before the dialog is dismissed. A
                    // null handler is skipped.
                    LoginUtil.LoginCallback loginCallback = dialog.pageHandler;
                    if (null != loginCallback) {
                        loginCallback.onLoggedIn();
                    }
                    // A null emission throws here, so the dialog is not dismissed.
                    Intrinsics.checkNotNullExpressionValue(it2, "it");
                    it2.intValue();
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
