package com.daldatia.base;

/**
 * The app's outlined toString helper: appends the last field's value and the closing character
 * to a StringBuilder the data class has begun, and returns the text.
 */
public final class CacheCleanupTask {
    private CacheCleanupTask() {
    }

    public static String appendToBuilder(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendAndClose(StringBuilder sb, Object value, char end) {
        return appendToBuilder(sb, value, end);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        return appendToBuilder(sb, value, end);
    }

    public static String finishWith(StringBuilder sb, Object value, char end) {
        return appendToBuilder(sb, value, end);
    }

    public static String appendValue(StringBuilder sb, Object value, char end) {
        return appendToBuilder(sb, value, end);
    }
}
