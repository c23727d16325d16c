/*
 * Marks each FindFriendsResult passed through an Rx stream as random when the filter string given
 * at construction is null or empty.
 */
package app.findfriends;

import io.reactivex.functions.Consumer;

public final class BlankCheckConsumer implements Consumer {
    public final String filterValue;

    public BlankCheckConsumer(String str) {
        this.filterValue = str;
    }

    @Override
    public final void accept(Object result) {
        String filterValue = this.filterValue;
        FindFriendsResult res = (FindFriendsResult) result;
        res.setRandom(filterValue == null || filterValue.length() == 0);
    }
}
