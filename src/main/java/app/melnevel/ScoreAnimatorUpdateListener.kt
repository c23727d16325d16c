/*
 * Redraws a TextView on each animation frame with the animated score to two decimals plus
 * scoreStr, and applies the size span to the last four characters.
 */
package app.melnevel

import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

// score listener
class ScoreAnimatorUpdateListener(  val scoreStr: String,
                                    val textView: TextView,
                                    val absoluteSizeSpan: AbsoluteSizeSpan
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val realScore = animation.animatedValue as Float
        // Uses the default locale, so the decimal separator may be a comma.
        val score = String.format("%.2f", realScore) + scoreStr
        val span = SpannableString.valueOf(score)
        // The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. "%.2f" yields at least four characters, such as
        // "0.00", so the start index is never negative.
        span.setSpan(absoluteSizeSpan, score.length - 4, score.length, 33)
        textView.text = span
    }
}
