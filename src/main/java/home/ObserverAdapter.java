/*
 * Handles Observer changes for one of five screens by the type fixed at construction, casting the
 * target and the emitted value to what that branch expects. Type 0 toggles the share dot on the
 * second home tab, and 1 loads room profile photos when they belong to the current user. Type 2
 * feeds recommended records into a list, 3 reports a newly applied PId, and every other value
 * opens a purchase dialog from the sign-in dialog.
 */
package home;

import android.view.View;

import androidx.lifecycle.Observer;

import app.live.room3.BackgroundManager;

import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.online.content.message.RecommendFragment;
import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.daldatia.widget.MTabLayout;
import com.daldatia.widget.MTopBar;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.audio3.ExtensionsKt;
import app.audio3.HeroCommonManager;
import app.audio3.HomepageShareRepository;
import app.audio3.Toaster;

import app.data.RedDotInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.live.room.MultiUserPhotos;
import app.live.room.Photo;
import app.live.room.PhotoInfo;
import app.live.room.RoomMember;

import app.kg.model.PIdInfo;

import player.RecommendRecordResponse;

import pp.j_2;

import app.signin.SignInDialog;

public final class ObserverAdapter implements Observer {
    public final int type;
    public final Object target;

    public ObserverAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        switch (i) {
            case 0: {
                HomeFragment fragment = (HomeFragment) this.target;
                RedDotInfo redDotInfo = (RedDotInfo) obj;
                int defaultIndex = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(redDotInfo, "it");
                // The dot shows only when HomepageShareRepository.enabled is set and the info
                // reports a new attention share.
                boolean showDot = HomepageShareRepository.enabled && redDotInfo.isNewAttentionShare();
                // isPendingLoad holds the last applied visibility. It changes only once the dot
                // view is found, so a missing tab, custom view or dot leaves it as it was and the
                // next emission tries again.
                if (fragment.isPendingLoad != showDot) {
                    MTopBar bar = fragment.getTopBar();
                    Intrinsics.checkNotNullExpressionValue(bar, "topBar");
                    TabLayout tabLayout = (MTabLayout) ExtensionsKt.findViewByIdLazy(bar, R.id.tab_layout).getValue();
                    // Index 1 is the second tab, so a layout with fewer than two tabs is skipped.
                    if (tabLayout != null && 1 < tabLayout.getTabCount()) {
                        TabLayout.Tab tab = tabLayout.getTabAt(1);
                        if (tab != null) {
                            View view = tab.getCustomView();
                            if (view != null) {
                                View dot = ExtensionsKt.findViewByIdLazy(view, R.id.tab_item_dot).getValue();
                                if (dot != null) {
                                    fragment.isPendingLoad = showDot;
                                    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden dot
                                    // still keeps its space.
                                    dot.setVisibility(!showDot ? 4 : 0);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                RoomActivity activity = (RoomActivity) this.target;
                j_2 pair = (j_2) obj;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(pair, "it");
                // c0 is read as a number and compared with the current user's timestamp. With no
                // current user or a different value, the photos are dropped.
                long value = ((Number) pair.c0).longValue();
                RoomMember currentUser = activity.getCurrentUser();
                boolean z;
                if (currentUser != null && value == currentUser.getTimestamp()) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    MultiUserPhotos multiUserPhotos = (MultiUserPhotos) pair.d0;
                    BackgroundManager profileViewHolder = activity.getProfileViewHolder();
                    List<Photo> listPhoto;
                    Photo photo;
                    Iterable<PhotoInfo> list;
                    ArrayList<String> arrayList;
                    // URLs come only from the first Photo, and null URLs are skipped. Any null
                    // step in the chain gives a null list rather than an empty one.
                    if (multiUserPhotos != null && (listPhoto = multiUserPhotos.getPhoto()) != null
                            && (photo = (Photo) kotlin.collections.CollectionsKt.getOrNull(listPhoto, 0)) != null
                            && (list = photo.getList()) != null) {
                        arrayList = new ArrayList<>();
                        for (PhotoInfo photoInfo : list) {
                            String url = photoInfo.getUrl();
                            if (url != null) {
                                arrayList.add(url);
                            }
                        }
                    } else {
                        arrayList = null;
                    }
                    String str = multiUserPhotos != null ? multiUserPhotos.getPrefixLarge() : null;
                    profileViewHolder.setPhotos(arrayList);
                    profileViewHolder.setPhotoPrefix(str);
                    // The image view gets the transition drawable only after the photos and prefix
                    // are stored, and showNextPhoto runs last.
                    profileViewHolder.imageView.setImageDrawable(profileViewHolder.getTransition());
                    profileViewHolder.showNextPhoto();
                }
                return;
            }
            case 2: {
                RecommendFragment fragment = (RecommendFragment) this.target;
                RecommendRecordResponse recommendRecordResponse = (RecommendRecordResponse) obj;
                int defaultState = RecommendFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.model = recommendRecordResponse;
                // The response must be non-null, since a null value fails at getRecordList.
                fragment.listController.setData(recommendRecordResponse.getRecordList());
                return;
            }
            case 3: {
                EditProfileActivity activity = (EditProfileActivity) this.target;
                PIdInfo pIdInfo = (PIdInfo) obj;
                int defaultCode = EditProfileActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null PIdInfo is ignored. Otherwise the toast is shown, and then updatePid
                // receives the new id.
                if (pIdInfo != null) {
                    Toaster.showSuccess(activity, activity.getString(R.string.apply_pid_complete));
                    activity.updatePid(pIdInfo.getPId());
                }
                return;
            }
            default: {
                SignInDialog dialog = (SignInDialog) this.target;
                String str = (String) obj;
                int zeroIndex = SignInDialog.zeroIndex;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The emitted string goes unchanged to the purchase dialog with the dialog's
                // current context and a null third argument.
                HeroCommonManager.INSTANCE.showPurchaseDialog(dialog.getContext(), str, null);
                return;
            }
        }
    }
}
