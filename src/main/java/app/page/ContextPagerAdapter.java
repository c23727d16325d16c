/*
 * Subclasses RoomItemAdapter only to construct it with a Context, adding no behaviour.
 */
package app.page;

import android.content.Context;

import app.roomsearch.RoomItemAdapter;

public final class ContextPagerAdapter extends RoomItemAdapter {

    public ContextPagerAdapter(Context context) {
        super(context);
    }

}
