/*
 * Counts entries into the type-4 gift category. On each check change it reads the checked button's
 * tag, and if that tag is a CategoryInfo of type 4, it bumps enterCategoryTimes on the shared
 * pending statistics. One instance, created in the static initializer, is shared through instance.
 */
package gift2;

import android.view.View;
import android.widget.RadioGroup;

import com.daldatia.page.live.gift.GiftViewModel;

public final class GiftTagCheckListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        View view = radioGroup.findViewById(i);
        Object tag = view != null ? view.getTag() : null;
        // Any other tag, or a missing view or tag, is dropped, so nothing is counted.
        if (!(tag instanceof CategoryInfo)) {
            tag = null;
        }
        CategoryInfo category = (CategoryInfo)tag;
        if (category != null) {
            Integer categoryType = category.getType();
            // Count entries into the category of type 4.
            if (categoryType != null && 4 == categoryType.intValue()) {
                // When no pending statistics object exists, the entry is not counted anywhere.
                GiftLogInfo logInfo = GiftViewModel.pendingStats;
                if (logInfo != null) {
                    logInfo.enterCategoryTimes++;
                }
            }
        }
    }
    public static final GiftTagCheckListener instance;
    static {
        GiftTagCheckListener listener = new GiftTagCheckListener();
        instance = listener;
    }
}
