/*
 * Stream consumer that prepares search results for display. When the response succeeded and the
 * word is not empty, it replaces each room's name and owner nickname display text with highlighted
 * copies built by HighlightFunction. It changes the room objects in place, so anything reading the
 * list afterward sees the colored text.
 */
package app.roomsearch;

import app.roomlist.SearchLiveRoomInfo;
import app.roomlist.SimpleRoomInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import io.reactivex.functions.Consumer;

public final class WordHighlighter implements Consumer {
    public final String word;

    public WordHighlighter(String str) {
        this.word = str;
    }

    @Override
    public final void accept(Object obj) {
        String str = this.word;
        SearchLiveRoomInfo searchLiveRoomInfo = (SearchLiveRoomInfo) obj;
        Intrinsics.checkNotNullParameter(str, "$word");
        // A failed response or an empty word leaves every room untouched.
        if (searchLiveRoomInfo.isSuccess() && (str.length() > 0)) {
            // One function instance serves all rooms; it holds nothing between calls except the
            // word.
            HighlightFunction highlightFunction = new HighlightFunction(str);
            Iterable roomList                   = searchLiveRoomInfo.getRoomList();
            if (roomList != null) {
                Iterator it2 = roomList.iterator();
                while (it2.hasNext()) {
                    SimpleRoomInfo simpleRoomInfo = (SimpleRoomInfo) it2.next();
                    String roomName               = simpleRoomInfo.getRoomName();
                    CharSequence charSequence     = null;
                    // A null name sets the display text to null instead of keeping an older value.
                    simpleRoomInfo.setRoomNameCs(roomName != null ? (CharSequence) highlightFunction.invoke(simpleRoomInfo, roomName) : null);
                    String roomOwnerNickName = simpleRoomInfo.getRoomOwnerNickName();
                    if (roomOwnerNickName != null) {
                        charSequence = (CharSequence) highlightFunction.invoke(simpleRoomInfo, roomOwnerNickName);
                    }
                    // The nickname follows the same rule: its display text is null when the source
                    // nickname is null.
                    simpleRoomInfo.setRoomOwnerNickNameCs(charSequence);
                }
            }
        }
    }
}
