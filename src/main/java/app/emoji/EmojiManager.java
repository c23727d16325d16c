/*
 * Process-wide emoji state and renderer held in statics: the lookup tables emojiMap and
 * emojiMapCht keyed by bracketed name, the emoji groups, and a lazily built shared image loader
 * and name regex. buildSpannable copies the text into a SpannableString and runs an
 * EmojiSpanRunnable over it on RxJava's computation scheduler. It blocks the caller until that
 * finishes, so the returned text already carries the spans. Default icon size and padding are 18dp
 * and 2dp, converted with the application context when the class loads.
 */
package app.emoji;

import android.text.SpannableString;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;


import kotlin.Lazy;
import kotlin.LazyKt;

import app.audio3.Utils;

import io.reactivex.internal.observers.BlockingMultiObserver;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

public final class EmojiManager extends BasePresenter2 {

    public static final EmojiManager INSTANCE;

    public static final HashMap<String, Emoji> emojiMap;
    public static final HashMap<String, Emoji> emojiMapCht;
    public static EmojiGroup[] emojiGroups;
    public static final Lazy imageLoaderLazy;
    public static final Lazy regexLazy;

    public static final int defaultSize = Utils.dpToPx(HeroApplication.instance, 18f);
    public static final int defaultPadding = Utils.dpToPx(HeroApplication.instance, 2f);

    static {
        INSTANCE = new EmojiManager();
        emojiMap = new HashMap<>();
        emojiMapCht = new HashMap<>();
        imageLoaderLazy = LazyKt.lazy(EmojiImageLoaderFactory.INSTANCE);
        regexLazy = LazyKt.lazy(EmojiRegexFactory.INSTANCE);
    }

    /**
     * Never null: returns an empty array while emojiGroups is unset.
     */
    public final EmojiGroup[] getEmojiGroups() {
        return emojiGroups != null ? emojiGroups : new EmojiGroup[0];
    }

    /**
     * Default-argument bridge: bit 2 of mask swaps in defaultSize and bit 4 swaps in
     * defaultPadding. For example, mask 6 uses both defaults and mask 2 only the default size.
     */
    public static SpannableString buildSpannable$default(EmojiManager this0, CharSequence sequence, int size, int padding, int mask) {
        return this0.buildSpannable(sequence, (mask & 2) != 0 ? defaultSize : size, (mask & 4) != 0 ? defaultPadding : padding);
    }

    /**
     * Passes width 0, so EmojiSpanRunnable derives each width from the image's aspect ratio, and
     * uses padding for all four sides.
     */
    public final SpannableString buildSpannable(CharSequence charSequence, int size, int padding) {
        Intrinsics.checkNotNullParameter(charSequence, "src");
        SpannableString spannableString = SpannableString.valueOf(charSequence);
        // A failure in the action or the wait is caught and dropped, so the caller still gets the
        // text with whatever spans were set before it.
        try {
            BlockingMultiObserver observer = new BlockingMultiObserver<>();
            (new CompletableFromAction(new EmojiSpanRunnable(charSequence, size, 0, padding, padding, padding, padding, spannableString))).subscribeOn(Schedulers.computation()).subscribe(observer);
            // 阻塞等待表情 span 设置完成
            observer.blockingGet();
        } catch (Exception unused) {
        }
        Intrinsics.checkNotNullExpressionValue(spannableString, "spannableString");

        return spannableString;
    }

}
