/*
 * Binds a row of achievement icons that tracks the pager. selectedPosition marks the highlighted
 * icon, and setSelectedPosition stores the index and rebinds every row through
 * notifyDataSetChanged. Icon padding uses two lazily computed pixel values, 3dp for rank
 * achievements and 10dp for the rest, each worked out once from the constructor's context.
 */
package app.achievement.detail;

import android.content.Context;
import android.widget.ImageView;

import app.achieve.Achievement;
import app.audio3.ImageLoader;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class AchieveDetailTabAdapter extends BaseAdapter2 implements PositionSelectionListener {
    public final Lazy largePadding;
    public int selectedPosition;
    public final Lazy smallPadding;

    public AchieveDetailTabAdapter(Context context, List<Achievement> list) {
        super(context, (List) list);
        Context context2 = context;
        this.largePadding = LazyKt.lazy(new LargePaddingInitializer(context2));
        this.smallPadding = LazyKt.lazy(new SmallPaddingInitializer(context2));
        // -1 means no selection; bindItem leaves rows unbound until a real position is set.
        this.selectedPosition = -1;
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, int i, Object obj, int i2) {
        Achievement achievement = (Achievement) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(achievement, "item");
        // Until a position is selected, rows get no icon, padding or arrow state; after that, only
        // the row whose i2 equals selectedPosition is marked selected.
        if (this.selectedPosition >= 0) {
            ImageView imageView = (ImageView) baseViewHolder.findView(R.id.iv);
            if (imageView != null) {
                imageView.setSelected(this.selectedPosition == i2);
                // For example, a rank achievement gets 3dp of padding on all sides and any other
                // gets 10dp, so rank icons draw larger inside the same view.
                int intValue = achievement.isAchievementRank() ? ((Number) this.smallPadding.getValue()).intValue() : ((Number) this.largePadding.getValue()).intValue();
                imageView.setPadding(intValue, intValue, intValue, intValue);
                ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
                imageHelperOrDefault.urlPath = achievement.getIconUrl();
                imageHelperOrDefault.into(imageView);
            }
            // The arrow after the last icon is set to INVISIBLE (4), so it keeps its space, and
            // every other arrow is VISIBLE (0).
            baseViewHolder.views.setVisibility(R.id.iv_arrow, i2 == getItemCount() - 1 ? 4 : 0);
        }
    }

    @Override
    public final int getLayoutResource(int i) {
        return R.layout.layout_achieve_detail_item;
    }

    @Override
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }
}
