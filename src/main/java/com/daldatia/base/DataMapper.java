package com.daldatia.base;

import android.database.Cursor;

import app.chorus.ObjectBox;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import io.reactivex.functions.BiFunction;

/**
 * The mappers the app's Rx chains name. PAIR_BUILDER packs two results (an offline record's rank
 * and its score detail) into one box, in that order, as the star page reads it.
 */
public final class DataMapper implements BiFunction<Object, Object, ObjectBox> {
    public static final DataMapper PAIR_BUILDER = new DataMapper();

    /**
     * Reads an event's payload rows (the "bytes" column, queried in sequence order) and joins them
     * into one byte array.
     */
    public static final nd.q_2.b_2 PAYLOAD_BYTES_READER = value -> {
        Cursor cursor = (Cursor) value;
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] part = cursor.getBlob(0);
            payload.write(part, 0, part.length);
        }
        return payload.toByteArray();
    };

    @Override
    public ObjectBox apply(Object first, Object second) {
        ObjectBox box = new ObjectBox();
        box.mList = new ArrayList<>();
        box.mList.add(first);
        box.mList.add(second);
        return box;
    }
}
