/*
 * A Gson-bound, serializable pair of text fragments that buildHighlightedText joins into one
 * SpannableString, leaving the first fragment plain and coloring the second; equality and hashing
 * use both fragments in field order.
 */
package app.kg.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import util.ObjectPrinter;

public final class Description implements Serializable {
    /**
     * 随机词(黑色)
     */
    @SerializedName("a1")
    private String blackWords;
    /**
     * 描述词(红色)
     */
    @SerializedName("a2")
    private String redWords;

    public Description() {
    }

    /**
     * Builds the span text from blackWords followed by redWords. For example, "Sunny " and "day"
     * give "Sunny day" with indices 6 to 9 colored. A null blackWords gives an empty
     * SpannableString with no span.
     */
    public final SpannableString buildHighlightedText() {

        SpannableString ss;
        String whole = null;
        if(blackWords != null) {
        whole = android.support.v4.media.StringBuilderFactory.create(this.blackWords).append(this.redWords).toString();
        }
        ss = new SpannableString(whole != null ? whole : "");
        if (whole != null) {
            if (blackWords != null) {
                // Skips the span when the joined text is empty.
                if (whole.length() > 0) {
                    // The span starts where blackWords ends. SPAN_INCLUSIVE_EXCLUSIVE makes text
                    // inserted at the span's start take the color, while text appended at its end
                    // does not.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F6314C")), (blackWords) != null ? (blackWords.length()) : 0, whole.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ss;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Description)) {
            return false;
        }
        Description other = (Description) o;
        if (!Intrinsics.areEqual(blackWords, other.blackWords)) {
            return false;
        }
        if (!Intrinsics.areEqual(redWords, other.redWords)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String blackWords = this.blackWords;
        // The hash is 31 times the blackWords hash plus the redWords hash, with a null fragment
        // counting as 0.
        int hash = (blackWords == null ? 0 : blackWords.hashCode()) * 31;
        String redWords = this.redWords;
        return hash + (redWords != null ? redWords.hashCode() : 0);
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("Description(blackWords=").append(blackWords).append(", redWords="),
                redWords, ')');
    }
}
