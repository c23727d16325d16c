/*
 * Loads the givegifts_can_use_num_1 string on demand; GiftListAdapter reads it once through a lazy
 * and uses it as the format pattern for a burst gift's remaining count.
 */
package gift2;

import android.content.Context;

import com.lorvevo.app.kge.R;

import cq.Lambda;

import kotlin.jvm.functions.Function0;

public final class CanUseNumSuffixLabel extends Lambda implements Function0<String> {
    public final Context context;

    public CanUseNumSuffixLabel(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final String invoke()
    {
        return this.context.getString(R.string.givegifts_can_use_num_1);
    }
}
