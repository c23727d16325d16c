package com.google.firebase.perf.util;

/**
 * Stands in for Firebase Performance's timer (firebase-perf is not served): the moment it was made,
 * in microseconds.
 */
public class Timer {
    public final long micros;

    public Timer() {
        micros = System.nanoTime() / 1000L;
    }
}
