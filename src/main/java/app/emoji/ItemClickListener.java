/*
 * Forwards a click on an emoji item to the pager adapter's input listener.
 */
package app.emoji;

import android.view.View;

import com.daldatia.base.BaseAdapter2;

public final class ItemClickListener implements BaseAdapter2.ItemHolder {
    public final EmojiPagerAdapter owner;

    @Override
    public final void onItemClick(View itemView, Object item, int position) {
        // The cast assumes the adapter holds only Emoji items.
        Emoji info = (Emoji) item;
        EmojiInputListener listener = owner.getInputListener();
        // If no listener is registered, the click is dropped.
        if (listener != null) {
            listener.onEmojiClicked(info);
        }
    }

    public ItemClickListener(EmojiPagerAdapter owner) {
        this.owner = owner;
    }

}
