package factory;

import android.content.Context;

import com.daldatia.page.live.room.widget.GiftFrame;

import app.audio3.ObjectPool;

/**
 * Makes the gift frame's pooled bingo effect views, each a new view on the frame's context.
 */
public final class BingoViewFactory implements ObjectPool.Factory<GiftFrame.BingoEffectView> {
    public final Context context;

    public BingoViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public GiftFrame.BingoEffectView newObject() {
        return new GiftFrame.BingoEffectView(context);
    }
}
