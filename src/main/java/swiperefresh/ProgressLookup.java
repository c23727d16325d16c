/*
 * A Function0 that finds the header's progress view by ID; RefreshHeaderView wraps it in a lazy,
 * so the lookup runs once.
 */
package swiperefresh;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;

import cq.Lambda;

public final class ProgressLookup extends Lambda implements Function0 {
    public final RefreshHeaderView header;

    @Override
    public final Object invoke() {
        return header.findViewById(R.id.refresh_head_lv1);
    }

    public ProgressLookup(RefreshHeaderView refreshHeaderView) {
        super(0);
        header = refreshHeaderView;
    }
}
