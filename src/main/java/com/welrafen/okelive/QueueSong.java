/*
 * Plain data holder for one queue entry with public mutable fields; unset arrays stay null and
 * numbers stay zero.
 */
package com.welrafen.okelive;

public class QueueSong{
       public long iid;
       public byte[] songData;
       public byte maxChorusCount;
       public byte lmMaxCount;
       public int prioirtyCount;
       public long userId;
       public long[] prioirtyUsers;
       public long[] chorusUsers;
       public long[] reqChorusUsers;
       public long[] lmUsers;
       public long[] lmReqUsers;
}
