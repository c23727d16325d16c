/*
 * Checks the room's message-type adapters through one Gson: wire codes read into MessageType
 * values, unknown codes fall back to UNKNOWN instead of failing, and a type writes back as its
 * code in quotes.
 */
package com.daldatia.page.live.room;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.room.MessageType;

@RunWith(AndroidJUnit4.class)
public class RoomMsgTypeDeserializerTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(MessageType.class, new RoomMsgTypeDeserializer())
            .registerTypeAdapter(MessageType.class, new RoomMsgTypeSerializer())
            .create();

    @Test
    public void codesMapToTypesAndUnknownCodesBecomeUnknown() {
        assertEquals(MessageType.GIFT, gson.fromJson("\"2\"", MessageType.class));
        // A bare JSON number is read as well as a quoted code, so either form of a code maps.
        assertEquals(MessageType.LEVEL_UP, gson.fromJson("-2", MessageType.class));
        assertEquals(MessageType.UNKNOWN, gson.fromJson("\"777\"", MessageType.class));
        assertEquals("\"10000\"", gson.toJson(MessageType.PLAY_STATUS));
    }
}
