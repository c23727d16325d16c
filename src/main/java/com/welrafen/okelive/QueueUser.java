package com.welrafen.okelive;

/**
 * A user of the live room queue, as the native side hands it to OkeLiveListener; plain public
 * fields like QueueSong.
 */
public class QueueUser{
       public long userId;
       public byte[] userData;
}
