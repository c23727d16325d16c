package com.google.gson.internal;

/**
 * Not Gson's: the app's share-text builders that sit in this package (the share screen
 * and ShareManager call them with a recording's song, score and singer or song id). Their
 * wording did not survive, so the texts here are plain words holding the same parts.
 */
public final class ShareTexts {
    private ShareTexts() {
    }

    /** A solo recording without a score. */
    public static String solo(String songName, String extra) {
        return "Listen to my recording of \"" + songName + "\" " + extra;
    }

    /** A scored solo recording. */
    public static String scoredSolo(String songName, int score, String extra) {
        return "I sang \"" + songName + "\" and scored " + score + " " + extra;
    }

    /** A duet recording that others can join. */
    public static String duet(String songName, String extra) {
        return "Sing \"" + songName + "\" with me " + extra;
    }

    /** A joined duet: its title, song, the two numbers the caller gives, and the partners. */
    public static String joinedDuet(String title, String songName, int first, int second, String partners) {
        return title + " \"" + songName + "\" " + first + "/" + second + " " + partners;
    }

    /** A video recording, with its score when it has one (a negative score is none). */
    public static String video(String songName, int score, String extra) {
        return "Watch my video of \"" + songName + "\"" + (score >= 0 ? ", scored " + score : "") + " " + extra;
    }
}
