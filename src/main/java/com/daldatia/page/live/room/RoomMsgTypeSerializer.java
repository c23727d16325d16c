/*
 * Writes a MessageType as a JSON string holding its getValue(), the form RoomMsgTypeDeserializer
 * reads back.
 */
package com.daldatia.page.live.room;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.live.room.MessageType;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class RoomMsgTypeSerializer implements JsonSerializer {
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast runs before the not-null checks, so a source that isn't a MessageType throws
        // ClassCastException.
        MessageType msgType = (MessageType) src;
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");
        return new JsonPrimitive(msgType.getValue());
    }
}
