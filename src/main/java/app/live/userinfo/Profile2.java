/*
 * Gson-mapped value holding one profile entry: an image URL, a word, font and background colours
 * and a command, all read-only strings. toString, equals and hashCode cover these five fields
 * together, so two entries with the same strings compare equal and hash the same, and null counts
 * as a value of its own.
 */
package app.live.userinfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class Profile2 {
    @SerializedName(value = "backgroundColour")
    private String backgroundColour;
    @SerializedName(value = "command")
    private String command;
    @SerializedName(value = "fontColour")
    private String fontColour;
    @SerializedName(value = "img")
    private String imgUrl;
    @SerializedName(value = "word")
    private String word;

    public final String getBackgroundColour() {
        return this.backgroundColour;
    }

    public final String getCommand() {
        return this.command;
    }

    public final String getFontColour() {
        return this.fontColour;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getWord() {
        return this.word;
    }

    public final String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("Profile(imgUrl=");
        sb.append(this.imgUrl);
        sb.append(", word=");
        sb.append(this.word);
        sb.append(", fontColour=");
        sb.append(this.fontColour);
        sb.append(", backgroundColour=");
        sb.append(this.backgroundColour);
        sb.append(", command=");
        return ObjectPrinter.finish(sb, this.command, ')');
    }

    /**
     * Folds the fields in the order imgUrl, word, fontColour, backgroundColour, command as result
     * * 31 + hash, with null adding 0 and int overflow wrapping. Example: only word = "a" (hash
     * 97) gives 97 * 31^3 = 2889727, and all fields null give 0.
     */
    public final int hashCode() {
        String imgUrl = this.imgUrl;
        int hash;
        if (imgUrl == null) {
            hash = 0;
        } else {
            hash = imgUrl.hashCode();
        }
        int result = hash * 31;
        String word = this.word;
        if (word == null) {
            hash = 0;
        } else {
            hash = word.hashCode();
        }
        result = (result + hash) * 31;
        String fontColour = this.fontColour;
        if (fontColour == null) {
            hash = 0;
        } else {
            hash = fontColour.hashCode();
        }
        result = (result + hash) * 31;
        String backgroundColour = this.backgroundColour;
        if (backgroundColour == null) {
            hash = 0;
        } else {
            hash = backgroundColour.hashCode();
        }
        result = (result + hash) * 31;
        String command = this.command;
        hash = 0;
        if (command != null) {
            hash = command.hashCode();
        }
        return result + hash;
    }

    /**
     * Compares the same five fields null-safely via Intrinsics.areEqual and stops at the first
     * mismatch. No subclass can occur since the class is final, so the instanceof test keeps
     * equals symmetric.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile2)) {
            return false;
        }
        Profile2 profile2 = (Profile2) obj;
        if (!Intrinsics.areEqual(this.imgUrl, profile2.imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.word, profile2.word)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontColour, profile2.fontColour)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundColour, profile2.backgroundColour)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.command, profile2.command)) {
            return false;
        }
        return true;
    }
}
