/*
 * Loads the givegifts_can_use_num string on demand; GiftListAdapter reads it once through a lazy
 * and uses it as the format pattern for a free gift's remaining count.
 */
package gift2;

import android.content.Context;

import com.lorvevo.app.kge.R;

import cq.Lambda;

import kotlin.jvm.functions.Function0;

public final class CanUseNumLabel extends Lambda implements Function0<String> {
    public final Context context;

    public CanUseNumLabel(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final String invoke()
    {
        return context.getString(R.string.givegifts_can_use_num);
    }
}
