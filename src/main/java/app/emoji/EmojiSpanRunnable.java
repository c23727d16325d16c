/*
 * RxJava Action that finds bracketed names in the text and lays a DrawableSpan with the emoji
 * image over each name it recognizes. Each match is looked up in emojiMap, then in emojiMapCht.
 * Unknown names, and images that load as null, stay plain text. Spans go straight onto the
 * SpannableString passed in, which EmojiManager.buildSpannable returns after this runs.
 */
package app.emoji;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.ImageLoader;

import java.util.Iterator;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import app.ui.DrawableSpan;

import io.reactivex.functions.Action;

public final class EmojiSpanRunnable implements Action {
    public final CharSequence source;
    public final int size;
    public final int width;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final SpannableString spannable;

    public EmojiSpanRunnable(CharSequence src, int size, int width, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, SpannableString spannableString) {
        this.source = src;
        this.size = size;
        this.width = width;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.spannable = spannableString;
    }

    // A failed image load (getDrawable's ExecutionException) ends the action as an error, as
    // RxJava's Action lets it; EmojiManager.buildSpannable keeps the spans set so far.
    @Override
    public final void run() throws Exception {
        CharSequence src = this.source;
        int size = this.size;
        int width = this.width;
        int paddingLeft = this.paddingLeft;
        int paddingTop = this.paddingTop;
        int paddingRight = this.paddingRight;
        int paddingBottom = this.paddingBottom;
        SpannableString spannableString = this.spannable;
        Intrinsics.checkNotNullParameter(src, "$src");
        // The shared lazy regex from EmojiRegexFactory, so every run matches the same bracket
        // pattern.
        Regex regex = (Regex) EmojiManager.regexLazy.getValue();
        if (src.length() < 0) {
            throw new IndexOutOfBoundsException(new StringBuilder("Start index out of bounds: ").append(0)
                    .append(", input length: ").append(src.length()).toString());
        }
        Iterator<MatchResult> matches$iterator = regex.findAll(src, 0).iterator();
        while (matches$iterator.hasNext()) {
            MatchResult patt = (MatchResult) matches$iterator.next();
            int start = patt.getRange().getFirst();
            // The range's last index is inclusive, so 1 is added for setSpan's exclusive end:
            // "[ok]" at index 5 spans 5..8 and ends at 9.
            int end = patt.getRange().getLast() + 1;
            String name = patt.getValue();
            // 先查简体表情名，再查繁体表情名
            Emoji emojiInfo = EmojiManager.emojiMap.get(name);
            // Only names missing from the simplified table fall back to the traditional one; a
            // name in both always uses the simplified entry.
            if (emojiInfo == null) {
                emojiInfo = EmojiManager.emojiMapCht.get(name);
            }
            if (emojiInfo != null) {
                // The same loader serves every match in turn, so urlPath must be set right before
                // each synchronous getDrawable.
                ImageLoader.Builder imageLoader = (ImageLoader.Builder) EmojiManager.imageLoaderLazy.getValue();
                imageLoader.urlPath = emojiInfo.getImageUrl();
                Drawable drawable = imageLoader.getDrawable();
                if (drawable != null) {
                    int drawableWidth;
                    // With width 0, the width follows the aspect ratio at the given height: a
                    // 64x48 image at size 48 gives 64/48 × 48 = 64.
                    if (width == 0) {
                        drawableWidth = (int) ((((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight())) * ((float) size));
                    } else {
                        drawableWidth = width;
                    }
                    // Height is size unless size is 0; then it follows the ratio from the width,
                    // so a 64x48 image at width 40 gets 48/64 × 40 = 30.
                    drawable.setBounds(0, 0, drawableWidth, size == 0 ? (int) ((((float) drawable.getIntrinsicHeight()) / ((float) drawable.getIntrinsicWidth())) * ((float) drawableWidth)) : size);
                    DrawableSpan drawableSpan = new DrawableSpan(drawable);
                    drawableSpan.padding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                    // the name stays outside the image span.
                    spannableString.setSpan(drawableSpan, start, end, 33);
                }
            }
        }
    }
}
