/*
 * Base class for scanners that test run-length counts against ratios, extending ScanBase. Each
 * instance owns reusable working arrays: four state counts, centers and distances, eight run
 * counts, and left and right halves of four entries each. The static helpers adjust one count
 * chosen by distance, check a four-count ratio rule, and match counts to a list of patterns.
 */
package app.scan;

import barcode.ScanBase;

import common.ScanException;

/**
 * 根据比例扫描的父类
 */
public abstract class RatioScanner extends ScanBase {
    public final int[] stateCounts;
    public final int[] runCounts;
    public final float[] centers;
    public final float[] distances;
    public final int[] leftCounts;
    public final int[] rightCounts;

    public RatioScanner() {
        stateCounts = new int[4];
        runCounts = new int[8];
        centers = new float[4];
        distances = new float[4];
        leftCounts = new int[runCounts.length / 2];
        rightCounts = new int[runCounts.length / 2];
    }

    /**
     * Finds the smallest of the first counts.length distances, with ties going to the lowest
     * index, and subtracts one from that count; distances must be at least as long as counts.
     */
    public static void decrementNearest(int[] counts, float[] distances) {
        float min = distances[0];
        int idx = 0;
        for (int i = 1; i < counts.length; i++) {
            if (distances[i] < min) {
                idx = i;
                min = distances[i];
            }
        }
        counts[idx] -= 1;
    }

    /**
     * Despite the name, the comparison picks the largest distance, with ties going to the lowest
     * index, and adds one to that count.
     */
    public static void incrementNearest(int[] counts, float[] distances) {
        float min = distances[0];
        int idx = 0;
        for (int i = 1; i < counts.length; i++) {
            if (distances[i] > min) {
                idx = i;
                min = distances[i];
            }
        }
        counts[idx] += 1;
    }


    /**
     * Example {9,10,2,2}: 19 of 23 is about 0.826, inside the range, and 10 < 20, so true. Any
     * zero count fails, because the largest count cannot be below zero.
     */
    public static boolean isFinderRatio(int[] stateCounts) {
        int totalLODCount = stateCounts[0] + stateCounts[1];
        float totalPat = totalLODCount / (float) (totalLODCount + stateCounts[2] + stateCounts[3]);
        if (totalPat < 0.7916666666666666F || totalPat > 0.8928571428571429F) {
            return false;
        } else {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;

            for (int count : stateCounts) {
                if (count > max) {
                    max = count;
                }

                if (count < min) {
                    min = count;
                }
            }
            return max < 10 * min;
        }
    }

    public static int findBestMatch(int[] counts, int[][] patterns) throws ScanException {
        for (int i = 0; i < patterns.length; i++) {
            // Returns the first matching pattern in list order, not the closest one.
            if (ScanBase.patternVariance(counts, patterns[i], 0.45F) < 0.2F) {
                return i;
            }
        }
        // The same shared exception instance is thrown whenever no pattern matches.
        throw ScanException.INSTANCE;
    }
}
