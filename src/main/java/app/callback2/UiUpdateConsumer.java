/*
 * Applies LiveData results to three screens, picked by the kind given at construction. Kind 0 puts
 * loaded lyric text into the lyric editor. Kind 1 turns the message tabs' unread dots on or off
 * from a RedDotInfo. Any other kind builds the achievement detail screen: a tab list and a
 * ViewPager2, both opened at a chosen achievement. Each branch casts the target and the value to
 * the types it expects, so a mismatched pair throws ClassCastException.
 */
package app.callback2;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.achieve.AchieveDetailResult;
import app.achieve.Achievement;
import app.achievement.detail.AchieveDetailPagerAdapter;
import app.achievement.detail.AchieveDetailTabAdapter;
import app.achievement.detail.AchievePageChangeListener;
import app.audio3.ExtensionsKt;
import app.data.RedDotInfo;
import app.message.main.MessageMainFragment;

import com.daldatia.page.importsong.modify.ModifyLyricActivity;
import com.daldatia.page.personal.achievement.detail.AchieveDetailActivity;
import com.daldatia.widget.MTabLayout;
import com.daldatia.widget.MTopBar;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class UiUpdateConsumer implements Observer {
    public final int kind;
    public final Object target;

    /**
     * The kind picks the onChanged branch, and the target is cast to that branch's screen type on
     * every emission.
     */
    public UiUpdateConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i2;
        switch (this.kind) {
            case 0:
                ModifyLyricActivity modifyLyricActivity = (ModifyLyricActivity) this.target;
                CharSequence charSequence = (CharSequence) obj;
                EditText editText = (EditText) modifyLyricActivity.findChildView(R.id.lyric_content);
                // If the layout has no lyric_content view, the text is dropped and nothing else
                // happens.
                if (editText != null) {
                    editText.setText(charSequence);
                    return;
                }
                return;
            case 1:
                MessageMainFragment messageMainFragment = (MessageMainFragment) this.target;
                RedDotInfo redDotInfo = (RedDotInfo) obj;
                // A null RedDotInfo leaves every dot as it was.
                if (redDotInfo != null) {
                    MTopBar topBar = messageMainFragment.getTopBar();
                    // The tab layout is looked up inside the top bar; if it is missing, no dot
                    // changes.
                    TabLayout tabLayout = (MTabLayout) ExtensionsKt.findViewByIdLazy(topBar, R.id.tab_layout).getValue();
                    if (tabLayout != null) {
                        int tabCount = tabLayout.getTabCount();
                        // Tabs without a custom view or without a tab_item_dot child are skipped,
                        // so only some tabs may change.
                        for (int i = 0; i < tabCount; i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab != null) {
                                View view = tab.getCustomView();
                                if (view != null) {
                                    View dotView = ExtensionsKt.findViewByIdLazy(view, R.id.tab_item_dot).getValue();
                                    if (dotView != null) {
                                        // tabs 0..3 show their unread count dot, any later tab never does
                                        boolean hasUnread;
                                        if (i == 0) {
                                            hasUnread = redDotInfo.getCommentNum() > 0;
                                        } else if (i == 1) {
                                            hasUnread = redDotInfo.getChatNum() > 0;
                                        } else if (i == 2) {
                                            hasUnread = redDotInfo.getPresentNum() > 0;
                                        } else {
                                            hasUnread = i == 3 && redDotInfo.getVisitNum() > 0;
                                        }
                                        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden
                                        // dot still keeps its space and the tab label does not
                                        // shift.
                                        dotView.setVisibility(hasUnread ? 0 : 4);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AchieveDetailActivity achieveDetailActivity = (AchieveDetailActivity) this.target;
                AchieveDetailResult achieveDetailResult = (AchieveDetailResult) obj;
                List<Achievement> list2 = achieveDetailResult.getDetailResult();
                if (list2 != null) {
                    // For achievement type 2, the opening position is the index of the achievement
                    // whose id matches achieveIdLazy. Every other type opens at position 0.
                    if (2 == achieveDetailActivity.getAchieveType()) {
                        int size = list2.size();
                        int i7 = 0;
                        while (true) {
                            if (i7 >= size) {
                                i2 = -1;
                                break;
                            }
                            // Example: with ids [5, 9, 12] and an achieveIdLazy value of 9, the
                            // loop stops at i7 = 1, so i2 = 1. An entry with a null id never
                            // matches.
                            int intValue = ((Number) achieveDetailActivity.achieveIdLazy.getValue()).intValue();
                            Integer achievementId = list2.get(i7).getAchievementId();
                            if (achievementId != null && intValue == achievementId.intValue()) {
                                i2 = i7;
                                break;
                            }
                            i7++;
                        }
                    } else {
                        i2 = 0;
                    }
                    // i2 is -1 only when type 2 found no matching id; in that case neither the tab
                    // list nor the pager gets an adapter.
                    if (i2 >= 0) {
                        AchieveDetailTabAdapter achieveDetailTabAdapter2 = new AchieveDetailTabAdapter(achieveDetailActivity, list2);
                        // The activity acts as both host view and listener of the tab adapter, and
                        // the adapter starts with i2 highlighted.
                        achieveDetailTabAdapter2.hostView = achieveDetailActivity;
                        achieveDetailTabAdapter2.listener = achieveDetailActivity;
                        achieveDetailTabAdapter2.selectedPosition = i2;
                        achieveDetailActivity.getDetailRecyclerView().setAdapter(achieveDetailTabAdapter2);
                        achieveDetailActivity.getDetailRecyclerView().scrollToPosition(i2);
                        // The tab adapter is also stored as the activity's positionListener, so
                        // the activity holds a reference to the adapter that is on screen.
                        achieveDetailActivity.positionListener = achieveDetailTabAdapter2;
                        List applyStatus = achieveDetailResult.applyStatus(achieveDetailActivity.getAchieveType());
                        // A null apply-status list becomes an empty list, so the concatenation and
                        // the pager adapter below never receive null.
                        if (applyStatus == null) {
                            applyStatus = EmptyList.INSTANCE;
                        }
                        List list;
                        // For type 2, the pages are the non-rank achievements followed by the
                        // apply-status entries. For other types, the pages are the apply-status
                        // entries alone.
                        if (2 == achieveDetailActivity.getAchieveType()) {
                            ArrayList arrayList = new ArrayList();
                            for (Object obj2 : list2) {
                                if (!((Achievement) obj2).isAchievementRank()) {
                                    arrayList.add(obj2);
                                }
                            }
                            list = CollectionsKt.plus(arrayList, applyStatus);
                        } else {
                            list = applyStatus;
                        }
                        ViewPager2 detailPager = achieveDetailActivity.getDetailPager();
                        FragmentManager l22 = achieveDetailActivity.getSupportFragmentManager();
                        Lifecycle lifecycle = achieveDetailActivity.getLifecycle();
                        detailPager.setAdapter(new AchieveDetailPagerAdapter(list, l22, lifecycle));
                        // The false argument makes the pager jump straight to i2 with no
                        // smooth-scroll animation.
                        achieveDetailActivity.getDetailPager().setCurrentItem(i2, false);
                        ViewPager2 pager = achieveDetailActivity.getDetailPager();
                        AchievePageChangeListener pageChangeListener = new AchievePageChangeListener(achieveDetailActivity, list2, applyStatus);
                        // The listener gets both the full achievement list and the apply-status
                        // list, and it is registered after the pager's first position has been
                        // set.
                        pager.registerOnPageChangeCallback(pageChangeListener);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
