/*
 * Turns a JSON string into the MessageType whose getValue() equals it, the inverse of
 * RoomMsgTypeSerializer. Unrecognised values decode as MessageType.UNKNOWN instead of failing.
 */
package com.daldatia.page.live.room;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import app.live.room.MessageType;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class RoomMsgTypeDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        String string = json.getAsString();
        MessageType[] records = MessageType.values();
        MessageType messageType = null;
        // Linear scan in declaration order, where the first constant with an equal value wins.
        for (int i = 0, e = records.length; i < e; ++i) {
            MessageType record = records[i];
            if (Intrinsics.areEqual(record.getValue(), string)) {
                messageType = record;
                break;
            }
        }

        // Example: a value that no constant carries leaves messageType null here, so the result is
        // UNKNOWN.
        if (null == messageType) {
            messageType = MessageType.UNKNOWN;
        }
        return messageType;
    }
}
