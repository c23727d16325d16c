/*
 * Handles Observer changes for one of five screens, chosen by the type fixed at construction. Both
 * the target and the emitted value are cast to what that branch expects, so a mismatch throws
 * ClassCastException on the first change. Type 0 resyncs the home tabs with login state, 1
 * forwards seat pairs to a room view model, 2 refreshes a gift list and its counted title, and 3
 * applies a profile update result. Any other value handles a sign-in verification result.
 */
package home;

import app.account.AccountBindingManager;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import balance.BalanceWatcher;

import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.online.content.message.GiftFragment;
import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.ImageLoader;
import app.audio3.Toaster;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager.widget.PagerAdapter;

import app.kg.model.UpdateUserInfoResult;
import app.kg.model.ZoneData;

import app.chorus.NetInfoResponse;

import player.GiftBangInfo;


import app.model.RecordInfo;

import app.signin.CompleteUserInfoDialog;
import app.signin.MobileVerifyResult;
import app.signin.SignInDialog;
import app.signin.UserInfo;

public final class EventObserver implements Observer {
    public final int type;
    public final Object target;

    public EventObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        // Every value outside 0 to 3 falls into the sign-in default branch rather than failing.
        switch (i) {
            case 0: {
                HomeFragment fragment = (HomeFragment) this.target;
                Integer num = (Integer) obj;
                int defaultIndex = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean loggedIn = AccountBindingManager.getInstance().isLoggedIn();
                // Work happens only when the login state actually changed, so repeated emissions
                // of the same state leave the pager and tabs untouched.
                if (fragment.isLoggedIn != loggedIn) {
                    fragment.isLoggedIn = loggedIn;
                    PagerAdapter adapter = fragment.pagerAdapter;
                    if (adapter != null) {
                        // The pages are refreshed before the count is read, so the tab widths use the updated count.
                        adapter.notifyDataSetChanged();
                    }
                    PagerAdapter currentAdapter = fragment.pagerAdapter;
                    // Tab widths are applied only when both the adapter and the tab_layout view
                    // exist.
                    if (currentAdapter != null) {
                        int count = currentAdapter.getCount();
                        TabLayout tabLayout = (TabLayout) fragment.getTopBar().findViewById(R.id.tab_layout);
                        if (tabLayout != null) {
                            fragment.applyTabWidth(tabLayout, count);
                        }
                    }
                }
                return;
            }
            case 1: {
                RoomInterface.RoomViewModelContract viewModel = (RoomInterface.RoomViewModelContract) this.target;
                kotlin.Pair pair = (kotlin.Pair) obj;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                // A null pair makes this check throw before the view model sees it.
                Intrinsics.checkNotNullExpressionValue(pair, "it");
                viewModel.onSeatsUpdated(pair);
                return;
            }
            case 2: {
                GiftFragment fragment = (GiftFragment) this.target;
                GiftBangInfo giftBangInfo = (GiftBangInfo) obj;
                int defaultState = GiftFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.model = giftBangInfo;
                int giftCount = 0;
                // A null GiftBangInfo counts as zero gifts and gives the list controller null
                // data.
                if (giftBangInfo != null) {
                    giftCount = giftBangInfo.getGiftCount();
                }
                StringBuilder title = new StringBuilder();
                title.append(fragment.getString(R.string.online_player_11));
                String str = "";
                // The count is added in parentheses only when above zero. Three gifts give the
                // online_player_11 text followed by "(3)", and zero leaves the title bare.
                if (giftCount > 0) {
                    str = "(" + giftCount + ")";
                }
                title.append(str);
                fragment.setViewText(R.id.player_message_gift_title, title.toString());
                fragment.listController.setData(giftBangInfo != null ? giftBangInfo.getGiftList() : null);
                return;
            }
            case 3: {
                EditProfileActivity activity = (EditProfileActivity) this.target;
                UpdateUserInfoResult updateUserInfoResult = (UpdateUserInfoResult) obj;
                int defaultCode = EditProfileActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(updateUserInfoResult, "it");
                NetInfoResponse netInfoResponse = updateUserInfoResult.result;
                // The server message is shown as a success toast before the code is checked, so it
                // appears whatever the code turns out to be.
                Toaster.showSuccess(activity, netInfoResponse.getMessage());
                String mCode = netInfoResponse.mCode;
                Intrinsics.checkNotNullExpressionValue(mCode, "result.mCode");
                // mCode must be a numeric string, because parseInt throws NumberFormatException
                // otherwise. Only code 0 applies the change.
                if (Integer.parseInt(mCode) == 0) {
                    AccountBindingManager accountBindingManager = AccountBindingManager.getInstance();
                    ZoneData zoneData = activity.userInfo;
                    // When userInfo or its id is null, String.valueOf yields the text "null", and
                    // that is the key used for the lookup.
                    RecordInfo talentAccount = accountBindingManager.getTalentAccount(String.valueOf(zoneData != null ? zoneData.getUserId() : null));
                    Integer type = updateUserInfoResult.type;
                    // Type 1 updates the sex field, stores pendingResult as the account language
                    // and sends event 104. Type 4 reloads the avatar from mNetInfo, saves it as
                    // the account extra and sends 102. Type 12 closes the screen, and any other
                    // type changes nothing.
                    if (type != null && type == 1) {
                        ZoneData zoneData2 = activity.userInfo;
                        activity.setTextOfView(R.id.sex, zoneData2 != null ? zoneData2.getSexRaw() : null);
                        talentAccount.language = String.valueOf(activity.pendingResult);
                        AccountBindingManager.getInstance().saveTalentData(talentAccount);
                        HeroApplication app = HeroApplication.instance;
                        ZoneData zoneData3 = activity.userInfo;
                        BalanceWatcher.send(app, 104, 0, String.valueOf(zoneData3 != null ? zoneData3.getUserId() : null), null);
                    } else if (type != null && type == 4) {
                        ImageLoader.Builder imageHelper = activity.getImageHelper();
                        imageHelper.urlPath = updateUserInfoResult.result.mNetInfo;
                        imageHelper.requestOptions = ImageLoader.getDefaultOptions();
                        imageHelper.into((ImageView) activity.findChildView(R.id.userIcon));
                        AccountBindingManager.getInstance().updateAccountExtra(AccountBindingManager.getInstance().getLoginId(), netInfoResponse.mNetInfo);
                        HeroApplication app = HeroApplication.instance;
                        ZoneData zoneData4 = activity.userInfo;
                        BalanceWatcher.send(app, 102, 0, String.valueOf(zoneData4 != null ? zoneData4.getUserId() : null), null);
                    } else if (type != null && type == 12) {
                        activity.finishWithResult();
                        activity.finish();
                    }
                }
                return;
            }
            default: {
                SignInDialog dialog = (SignInDialog) this.target;
                MobileVerifyResult mobileVerifyResult = (MobileVerifyResult) obj;
                int zeroIndex = SignInDialog.zeroIndex;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // mobileVerifyResult must not be null. The completion dialog opens only for a user
                // who is not banned, has data and carries a non-null UserInfo.
                if (!mobileVerifyResult.isUserBanned() && mobileVerifyResult.isDataAvailable()) {
                    UserInfo userInfo = mobileVerifyResult.getUserInfo();
                    if (userInfo != null) {
                        CompleteUserInfoDialog completeUserInfoDialog = new CompleteUserInfoDialog();
                        completeUserInfoDialog.userInfo = userInfo;
                        completeUserInfoDialog.showInManager(dialog.getChildFragmentManager());
                    }
                }
                return;
            }
        }
    }
}
