/*
 * Comparator that orders chat relations by the time of their last message, newest first.
 */
package app.chat2;

import androidx.lifecycle.DateFormats;

import app.chatmodel.ChatRelation;

import java.util.Comparator;

public class MessageTimeComparator implements Comparator {

    public MessageTimeComparator(ChatManager aThis) {

    }

    @Override
    public int compare(Object first, Object second) {
        ChatRelation p_first = (ChatRelation)first;
        ChatRelation p_second = (ChatRelation)second;
        String firstTime = p_first.getLastTime();
        String secondTime = p_second.getLastTime();

        // A missing or blank time counts as 0 ms, so such relations sort after every dated one.
        Long firstLong = 0L;
        if (firstTime != null && firstTime.trim().length() > 0)
            firstLong = DateFormats.parseMillis("yyyy-MM-dd HH:mm:ss", firstTime);

        Long secondLong = 0L;
        if (secondTime != null && secondTime.trim().length() > 0)
            secondLong = DateFormats.parseMillis("yyyy-MM-dd HH:mm:ss", secondTime);

        // Returns 1 when the second relation is later, which puts later times first.
        return secondLong > firstLong ? 1 : (secondLong < firstLong ? -1 : 0);
    }
}
