/*
 * Holds upper and lower bounds for vibrato rate and extent as public ints, with toString printing
 * each value on its own line.
 */
package com.daldatia.ScoreEngine;

public class VibratoParam {
    public int nRateUpper;
    public int nRateLower;
    public int nExtentUpper;
    public int nExtentLower;

    @Override
    public String toString() {
        return "VibratoParam:"
                + "\nnRateUpper=" + nRateUpper
                + "\nnRateLower=" + nRateLower
                + "\nnExtentUpper=" + nExtentUpper
                + "\nnExtentLower=" + nExtentLower;
    }
}
