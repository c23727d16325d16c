/*
 * Keeps the achievement detail activity in step with the pager. On each page selection it toggles
 * the detail_tv3 progress view and, when the detail list is visible, scrolls that list and moves
 * the selection to the matching index. The achievement pages count as every achievement for type
 * 2, otherwise as one page, with the activities list counted after them.
 */
package app.achievement.detail;

import androidx.viewpager2.widget.ViewPager2;

import app.achieve.Achievement;
import app.audio3.Utils;

import com.daldatia.page.personal.achievement.detail.AchieveDetailActivity;
import com.lorvevo.app.kge.R;

import java.util.List;

public final class AchievePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final List<Achievement> achievements;
    public final AchieveDetailActivity activity;
    public final List<Achievement> activities;

    public AchievePageChangeListener(AchieveDetailActivity achieveDetailActivity, List<Achievement> list, List<Achievement> list2) {
        this.activity = achieveDetailActivity;
        this.achievements = list;
        this.activities = list2;
    }

    @Override
    public final void onPageSelected(int i) {
        AchieveDetailActivity achieveDetailActivity = this.activity;
        int achieveType = achieveDetailActivity.getAchieveType();
        boolean z = false;
        int size;
        // Type 2 spans one page per achievement; any other type counts as a single page.
        if (2 == achieveType) {
            size = this.achievements.size();
        } else {
            size = 1;
        }
        int size2 = this.activities.size();
        int i2 = size - 1;
        // For example, 3 achievements and 2 activities make only page 2 qualify (2 >= 2 and 2 <
        // 3), while 3 achievements and 4 activities make pages 2 to 4 qualify; an empty activities
        // list never shows it.
        if (i >= i2 && size2 > 0 && i < (size + size2) - 2) {
            z = true;
        }
        achieveDetailActivity.setProgressVisible(R.id.detail_tv3, z);
        boolean z2 = true;
        // Visibility 0 is VISIBLE; a hidden or gone list skips both the scroll and the selection.
        if (achieveDetailActivity.getDetailRecyclerView().getVisibility() != 0) {
            z2 = false;
        }
        if (z2) {
            // Pages past the achievement part map to the last achievement index; for example, with
            // 3 achievements, page 4 clamps to 2.
            int clampInt = Utils.clampInt(i, 0, i2);
            achieveDetailActivity.getDetailRecyclerView().scrollToPosition(clampInt);
            PositionSelectionListener positionSelectionListener = achieveDetailActivity.positionListener;
            if (positionSelectionListener != null) {
                positionSelectionListener.setSelectedPosition(clampInt);
            }
        }
    }
}
