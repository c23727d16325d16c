package app.dialog3;

import android.view.View;

import app.callback.Marker;
import app.song.LrcPathInfo;

/**
 * Keeps the tapped type and forwards it to the holder's listener. That listener must be a
 * VelveRaDialog, because it is cast to one.
 */
public class GiftTypeClickListener implements View.OnClickListener {
    public final VelveRaDialog.GiftTypeViewHolder holder;
    public final LrcPathInfo type;

    public GiftTypeClickListener(VelveRaDialog.GiftTypeViewHolder holder, LrcPathInfo type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        VelveRaDialog.GiftTypeViewHolder giftTypeViewHolder = this.holder;
        Marker m = giftTypeViewHolder.listener;
         if (m != null) ((VelveRaDialog)m).selectType(this.type);
    }
}
