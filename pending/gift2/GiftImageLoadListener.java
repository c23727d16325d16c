package gift2;

import com.lorvevo.app.kge.R;

import ui.holder.ViewHolder;

/**
 * Image load callback that hides the loading indicator. It returns false so the loader still
 * delivers the result or error normally.
 */
public final class GiftImageLoadListener implements c6.e_2 {
    public final ViewHolder viewHolder;

    public GiftImageLoadListener(ViewHolder viewHolder2) {
        this.viewHolder = viewHolder2;
    }

    @Override
    public boolean b(Object resource, Object model, d6.j_2 target, j5.a_2 dataSource, boolean isFirstResource) {
        this.viewHolder.setVisibleDeprecated(R.ResourceIds.gift_loading, false);
        return false;
    }

    @Override
    public boolean m(m5.q_2 e, Object model, d6.j_2 target, boolean isFirstResource) {
        this.viewHolder.setVisibleDeprecated(R.ResourceIds.gift_loading, false);
        return false;
    }
}
