package com.daldatia.base;

import app.chorus.ObjectBox;

import java.util.ArrayList;

import io.reactivex.functions.BiFunction;

/**
 * The mappers the app's Rx chains name. PAIR_BUILDER packs two results (an offline record's rank
 * and its score detail) into one box, in that order, as the star page reads it.
 */
public final class DataMapper implements BiFunction<Object, Object, ObjectBox> {
    public static final DataMapper PAIR_BUILDER = new DataMapper();

    @Override
    public ObjectBox apply(Object first, Object second) {
        ObjectBox box = new ObjectBox();
        box.mList = new ArrayList<>();
        box.mList.add(first);
        box.mList.add(second);
        return box;
    }
}
