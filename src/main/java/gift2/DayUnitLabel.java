/*
 * Loads the day_str_1 string on demand; GiftListAdapter reads it once through a lazy and appends
 * it to whole-day counts in formatTimeLeft.
 */
package gift2;

import android.content.Context;

import com.lorvevo.app.kge.R;

import cq.Lambda;

import kotlin.jvm.functions.Function0;

public final class DayUnitLabel extends Lambda implements Function0<String> {
    public final Context context;

    public DayUnitLabel(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final String invoke() {
        return this.context.getString(R.string.day_str_1);
    }
}
