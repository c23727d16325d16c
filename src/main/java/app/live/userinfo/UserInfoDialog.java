package app.live.userinfo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;


import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.ListBackedAdapter;

import app.callback.CountCallback;
import app.data.ItemSpec;
import app.home.recommend.ObserverDispatcher;
import app.home.recommend.UiObserver;
import app.util4.CommonToast;

import com.daldatia.base.MvpFragment;
import com.daldatia.page.live.userinfo.UserInfoInterface;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The card of one user in a live room: avatar, name, level, charm, follows and fans, labels and
 * vehicle, with follow/unfollow, the user's page, and the room manager's mic and kick actions.
 * The presenter loads the user; UiObserver fills the card, ObserverDispatcher the follow state.
 */
public final class UserInfoDialog extends MvpFragment<UserInfoInterface.UserInfoView>
        implements UserInfoInterface.UserInfoEvents, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener<Profile2> {
    public static final Companion Companion = new Companion();
    /** Menu level of "unfollow" in the confirm sheet (see UserInfoActionListener). */
    public static final int ACTION_UNFOLLOW = 1000;

    public final String userId;
    public UserInfo roomUser;
    public Boolean showAttention = Boolean.TRUE;
    public CountCallback callback;
    public boolean isMic;
    public String level;
    public Object vehicleInfo;
    public int attentState;
    public final ViewCache viewCache = new ViewCache();
    public final Lazy labelAdapter = LazyKt.lazy(new LabelAdapterInitializer(this));
    public final Lazy vehicleView = LazyKt.lazy(new VehicleViewFinder(this));

    public UserInfoDialog(String userId, UserInfo roomUser) {
        this.userId = userId;
        this.roomUser = roomUser;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_user_info;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getResolvedWidth() {
        return 1f;
    }

    @Override
    public void onInitViews() {
        UserInfoInterface.UserInfoView presenter = getPresenter3();
        presenter.getUserInfo().observe(this, new UiObserver(this, 3));
        presenter.getBanResult().observe(this, new ObserverDispatcher(this, 2));
        viewHelper.setVisible(R.id.dialog_user_info_cl1, !Boolean.FALSE.equals(showAttention));
        presenter.loadUserInfo(userId);
    }

    public final View findView(int id) {
        return viewCache.findView(id);
    }

    public final void showView(int id) {
        viewHelper.setVisible(id, true);
    }

    /** Shows the follow state (1 following, 0 not); notify tells the callback of a change. */
    public final void updateAttentState(int state, boolean notify) {
        attentState = state;
        TextView follow = viewHelper.getTextView(R.id.dialog_user_info_tv8);
        if (follow != null) {
            follow.setText(state == 1 ? R.string.user_info_following : R.string.user_info_follow);
        }
        CountCallback callback = this.callback;
        if (notify && callback != null) {
            callback.onCount(state);
        }
    }

    /** The vehicle row: its name, and whether it can be tapped to play. */
    public final void bindVehicle(Object vehicle, boolean playable) {
        this.vehicleInfo = vehicle;
        showVehicleLoading(playable);
        viewHelper.setVisible(R.id.user_info_vehicle_tv1, playable);
    }

    public final void showVehicleLoading(boolean loading) {
        viewHelper.setVisible(R.id.user_info_vehicle_loading, loading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_user_info || id == R.id.dialog_user_info_bk) {
            dismissSafely();
        } else if (id == R.id.dialog_user_info_iv1 || id == R.id.dialog_user_info_v3 || id == R.id.dialog_user_info_v5) {
            CommonToast.openUserPage(getContext(), userId);
            dismissSafely();
        } else if (id == R.id.dialog_user_info_cl1) {
            if (attentState == 1) {
                // Unfollowing asks first; the sheet's answer comes back through UserInfoActionListener.
                UserInfoDialog2 sheet = new UserInfoDialog2();
                sheet.userInfo = roomUser;
                sheet.menuItems = new ArrayList<>(Collections.singletonList(new ItemSpec(ACTION_UNFOLLOW, getString(R.string.user_info_unfollow))));
                sheet.presenter = new UserInfoActionListener(this);
                sheet.show(getChildFragmentManager(), UserInfoDialog2.class.getName());
            } else {
                getPresenter3().setBanState(false, userId);
            }
        } else if (id == R.id.dialog_user_info_cl4) {
            new SendUserCommandAction(this, !isMic).invoke();
            dismissSafely();
        } else if (id == R.id.dialog_user_info_cl5) {
            new RoomUserAction(this).invoke();
            dismissSafely();
        }
    }

    @Override
    public void onItemClick(View view, Profile2 item, int position) {
    }

    public static final class Companion {
        /** Shows the card of a user; showAttention FALSE hides the follow button. */
        public final void show(FragmentManager manager, String userId, Boolean showAttention, CountCallback callback) {
            UserInfoDialog dialog = new UserInfoDialog(userId, null);
            dialog.showAttention = showAttention;
            dialog.callback = callback;
            dialog.show(manager, UserInfoDialog.class.getName());
        }

        /** show with its defaults: mask bit 4 leaves the follow button shown, bit 8 sets no callback. */
        public static void showDefault(Companion companion, FragmentManager manager, String userId, Boolean showAttention, CountCallback callback, int mask) {
            if ((mask & 4) != 0) {
                showAttention = Boolean.TRUE;
            }
            if ((mask & 8) != 0) {
                callback = null;
            }
            companion.show(manager, userId, showAttention, callback);
        }
    }

    /** The card's views by id, looked up in its root view. */
    public final class ViewCache {
        public final View findView(int id) {
            View root = getView();
            return root != null ? root.findViewById(id) : null;
        }

        /** Lays the given views out again once their content changed. */
        public final void updateViews(UserInfoDialog dialog, int[] ids) {
            for (int id : ids) {
                View view = dialog.viewCache.findView(id);
                if (view != null) {
                    view.requestLayout();
                }
            }
        }
    }

    /** The user's profile labels, one word on its own colour each. */
    public static final class LabelAdapter extends ListBackedAdapter<Profile2, UserInfoDialog> {
        public LabelAdapter(Context context) {
            super(context, new ArrayList<>());
        }

        @Override
        public int getLayoutResource(int viewType) {
            return R.layout.user_info_label_item;
        }

        @Override
        public void bindItem(BaseViewHolder holder, int viewType, Profile2 item, int position) {
            holder.views.setText(R.id.user_info_label_tv, item.getWord());
        }
    }
}
