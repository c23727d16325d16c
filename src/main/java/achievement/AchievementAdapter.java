/*
 * Shows a mixed list of GiftInfo and AchievementInfo items, picking a layout for each item's class
 * and binding its icon and title. Achievement rows also show either a completion date or, for the
 * current user's unfinished achievements, a progress bar. While limited is true the list is capped
 * at its first limitCount rows. getItemCount applies the cap, and toggleLimit flips it and reports
 * which rows were inserted or removed. userId must be set before any achievement row binds.
 */
package achievement;

import android.content.Context;
import android.widget.ProgressBar;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;
import app.audio3.AppConfig;
import app.audio3.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AchievementAdapter extends BaseListAdapter<Object> {

    /**
     * Number of rows shown while limited is true; toggleLimit also uses it as the first position
     * of the range it inserts or removes.
     */
    public int limitCount = 3;
    public boolean limited = true;

    public String userId;

    public AchievementAdapter(Context context, List<? extends Object> list) {
        super(context, (List<Object>) list);
    }

    @Override
    public int getItemCount() {
        // Example: with 5 items, limited gives min(3, 5) = 3 rows and unlimited gives
        // min(MAX_VALUE, 5) = 5; with 2 items both give 2.
        return Math.min(limited ? limitCount : Integer.MAX_VALUE, super.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Types 10 and 11 select the gift and achievement layouts; any other item gets a type that
        // no switch case matches, so it uses the simple text layout and bindItem binds nothing for
        // it.
        return item instanceof GiftInfo ? 10: item instanceof AchievementInfo ? 11 : -0x7fff_fffd;
    }

    @Override
    public int getLayoutResource(int viewType) {
        switch (viewType) {
            case 10:
                return R.layout.layout_gift_achievement_gift;
            case 11:
                return R.layout.layout_gift_achievement_achievement;
        }
        return R.layout.layout_simple_text;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object item, int pos) {
        switch (viewType) {
            case 10: {
                GiftInfo gift = item instanceof GiftInfo ? (GiftInfo) item : null;
                if (gift == null) {
                    return;
                }

                ImageLoader.Builder helper = getImageHelperOrDefault();
                helper.urlPath = gift.getStaticUrl();
                helper.into(holder.findImageView(R.id.icon));

                String title = "x" + gift.getGiftNum();
                holder.views.setText(R.id.title, title);
                return;
            }
            case 11: {
                AchievementInfo achievement = item instanceof AchievementInfo ? (AchievementInfo) item : null;
                if (achievement == null) {
                    return;
                }

                ImageLoader.Builder helper = getImageHelperOrDefault();
                helper.urlPath = achievement.getIconUrl();
                helper.into(holder.findImageView(R.id.icon));

                String title = achievement.getTitle();
                holder.views.setText(R.id.title, title);

                // A status of 1 makes the date view visible.
                boolean process = achievement.getStatus() == 1;
                holder.views.setVisibleDeprecated(R.id.date, process);// 完成

                String userId = this.userId;
                // Binding an achievement row throws if userId was never assigned.
                if (userId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userId");
                    throw null;
                }
                boolean isCurrentUser = AppConfig.INSTANCE.isCurrentUser(userId);
                // The progress bar appears only for the current user's own achievements with
                // status 0.
                boolean visible = isCurrentUser && achievement.getStatus() == 0;
                holder.views.setVisibleDeprecated(R.id.progress, visible);// 未完成

                boolean currentUser = AppConfig.INSTANCE.isCurrentUser(userId);
                if (currentUser && achievement.getStatus() == 0) {
                    ProgressBar progressView = (ProgressBar) holder.findView(R.id.progress);
                    if (progressView != null) {
                        // The fraction is scaled by 100 and truncated, e.g. 0.456 becomes progress
                        // 45.
                        progressView.setProgress((int) (achievement.getProcess() * 100));
                    }
                } else {
                    // Other users' rows, and rows not at status 0, get the gain date text instead.
                    String date = achievement.getGainDate();
                    holder.views.setText(R.id.date, date);
                }
            }
        }
    }

    public final boolean toggleLimit() {
        limited = !limited;

        // The uncapped count is needed here because getItemCount already reflects the new limited
        // value.
        int itemCount = super.getItemCount();
        // Only rows past limitCount change. Example: with 5 items, collapsing removes 2 rows
        // starting at position 3 and expanding inserts them back; with limitCount or fewer items
        // nothing is notified.
        int extra = itemCount - limitCount;
        if (extra > 0) {
            if (limited) {
                notifyItemRangeRemoved(limitCount, extra);
            } else {
                notifyItemRangeInserted(limitCount, extra);
            }
        }

        return limited;
    }

}
