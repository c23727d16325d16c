/*
 * One Observer class shared by three screens: kind picks the branch and owner holds the screen.
 * Kind 0 refreshes SearchHistoryFragment's keyword list and its empty placeholder. Kind 1 writes
 * the live room's user count into RoomFragment. Any other kind refills PlayerActivity's user list
 * and, once per intent, follows the users requested by key_follow. owner is cast to the type its
 * kind expects, so a mismatched pair throws ClassCastException.
 */
package app.search;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.audio3.AppConfig;
import app.audio3.LoginUtil;
import app.live.room3.LiveRoomFacade;

import adapter.HeaderFooterAdapter;

import player.ItemClickAction;
import player.UserInfo;

import java.util.ArrayList;
import java.util.List;

public final class SearchDataObserver implements Observer {
    /**
     * Must match owner's type: 0 for SearchHistoryFragment, 1 for RoomFragment, anything else for
     * PlayerActivity.
     */
    public final int kind;
    public final Object owner;

    public SearchDataObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj2 = this.owner;
        switch (this.kind) {
            case 0: {
                SearchHistoryFragment owner = (SearchHistoryFragment) obj2;
                List list = (List) obj;
                int i = SearchHistoryFragment.DEFAULT_FLAGS2;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // The history group is visible only while the list has items.
                owner.setViewVisible(R.id.kr_search_history_group2, !list.isEmpty());

                owner.getSelrovexSearchAdapter().setItems(list);
                owner.getSelrovexSearchAdapter().notifyDataSetChanged();

                // Passing null removes the placeholder once history exists. The lazy placeholder
                // is created only the first time the list is empty. Reading songHistoryAdapter
                // builds the wrapper and attaches it on first use.
                PromptsView emptyView = list.isEmpty() ? (PromptsView) owner.promptsView.getValue() : null;
                ((HeaderFooterAdapter) owner.songHistoryAdapter.getValue()).setPlaceholder(emptyView, true);
                break;
            }
            case 1: {
                BaseMvpFragment baseMvpFragment = (RoomFragment) obj2;
                RoomFragment.Companion companion = RoomFragment.Companion;
                Intrinsics.checkNotNullParameter(baseMvpFragment, "this$0");
                // The emitted value is ignored, and the count is read straight from
                // LiveRoomFacade.
                baseMvpFragment.setViewText(R.id.room_count, String.valueOf(LiveRoomFacade.INSTANCE.getRoomUserCount()));
                return;
            }
            default: {
                PlayerActivity owner = (PlayerActivity) obj2;
                List list = (List) obj;
                int i = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // The adapter contents are replaced in place before the follow handling runs.
                owner.getUserAdapter().items.clear();
                owner.getUserAdapter().items.addAll(list);
                owner.getUserAdapter().notifyDataSetChanged();

                Intent intent = owner.getIntent();
                if (intent != null) {
                    // key_follow: 1 follows the first user, 2 the second, 3 both
                    int arg = intent.getIntExtra("key_follow", 0);
                    if (arg != 0) {
                        // Removing the extra makes the auto-follow happen once; later emissions
                        // find 0 and skip it.
                        owner.getIntent().removeExtra("key_follow");
                        List<UserInfo> filtered = new ArrayList();
                        int j = 0;
                        for (Object o2 : list) {
                            int i2 = j + 1;
                            // Guards against the running index wrapping negative past
                            // Integer.MAX_VALUE elements.
                            if (j < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            UserInfo user = (UserInfo) o2;
                            AppConfig appConfig = AppConfig.INSTANCE;
                            boolean g = AppConfig.isCurrentUser(user.userId);
                            boolean z = false;
                            // Only users with attentionState 0 qualify. For example, arg 3 with
                            // the first user already followed selects just the second.
                            if (user.attentionState == 0 && ((j == 0 && (arg == 1 || arg == 3)) || (j == 1 && (arg == 2 || arg == 3)))) {
                                z = true;
                            }
                            // The signed-in user is never added to the list to follow.
                            if (!g && z) {
                                filtered.add(user);
                            }
                            j = i2;
                        }

                        for (final UserInfo userInfo : filtered) {
                            Intrinsics.checkNotNullParameter(userInfo, "item");
                            ItemClickAction function0 = new ItemClickAction(userInfo, owner);
                            // Each follow goes through the login check, with the same action
                            // passed as both callbacks.
                            LoginUtil.invokeAfterLogin(owner, null, function0, function0, 0);
                        }
                    }
                }
                break;
            }
        }
    }
}
