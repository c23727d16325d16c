/*
 * Pairs one 16-bit sample value with a long timestamp.
 */
package com.daldatia.ScoreEngine;

public class WaveInfo {
    public long  mTimestamp;
    public short mData;
}
