/*
 * Rx step that converts a UserChorusList into a SongTagList and stamps the captured id into it;
 * for example, id 5 sets mTagId to "5" and mType to 5.
 */
package com.daldatia.base;

import app.chorus.SongTagList;
import app.chorus.UserChorusList;
import io.reactivex.functions.Function;

public final class TagIdMapper implements Function {
    public final int f$0;

    public TagIdMapper(int i) {
        this.f$0 = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.f$0;
        UserChorusList chorusList = (UserChorusList) obj;
        SongTagList tagList = chorusList.toSongListResult();
        tagList.mTagId = String.valueOf(i);
        tagList.mType = i;
        return tagList;
    }
}
