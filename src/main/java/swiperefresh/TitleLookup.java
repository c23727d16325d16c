/*
 * A Function0 that finds the header's title by ID and casts it to TextView; RefreshHeaderView
 * wraps it in a lazy, so the lookup runs once.
 */
package swiperefresh;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;

import cq.Lambda;

public final class TitleLookup extends Lambda implements Function0 {
    public final RefreshHeaderView header;

    @Override
    public final Object invoke() {
        return (TextView) header.findViewById(R.id.refresh_head_tv1);
    }

    public TitleLookup(RefreshHeaderView refreshHeaderView) {
        super(0);
        header = refreshHeaderView;
    }
}
