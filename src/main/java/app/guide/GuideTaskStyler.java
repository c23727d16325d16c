/*
 * Applies a guide-task button style to a text view in one pass. Separate switches over the same
 * style pick the label, the text colour and the background drawable. Only RECEIVED disables the
 * view and clears its background.
 */
package app.guide;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvevo.app.kge.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class GuideTaskStyler {

    public static void applyStyle(AppCompatTextView view, GuideTaskButtonStyle style) {
        Intrinsics.checkNotNullParameter(style, "value");

        final GuideTaskButtonStyle receivedStyle = GuideTaskButtonStyle.RECEIVED;
        // Computed up front for the final setEnabled call. RECEIVED is the only style that leaves
        // the button non-clickable.
        boolean disabled = (style == receivedStyle);
        int textRes;
        switch (style) {
            case RECEIVED:
                textRes = R.string.received;
                break;
            case RECEIVE:
                textRes = R.string.receive;
                break;
            case GO:
            case GO_RED:
            case GO_WHITE:
                textRes = R.string.go;
                break;
            default:
                // Any style not listed here throws instead of leaving textRes unset.
                throw new NoWhenBranchMatchedException();
        }
        view.setText(textRes);

        // Colours are written as long literals so values above Integer.MAX_VALUE compile. intValue
        // keeps the low 32 bits, which is the ARGB int, and -1 is opaque white.
        Number textColor;
        switch (style) {
            case RECEIVED:
                textColor = 0xFF696969L;
                break;
            case GO_WHITE:
            case RECEIVE:
                textColor = -1;
                break;
            case GO_RED:
                textColor = 0xFFF6314CL;
                break;
            case GO:
                textColor = 0xFF2D2928L;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int color = textColor.intValue();
        view.setTextColor(color);

        final int bgRes;
        bgRes = switch (style) {
            // Resource id 0 makes setBackgroundResource remove the background.
            case RECEIVED -> 0;
            case RECEIVE -> R.drawable.background_guide_task_action_receive;
            case GO -> R.drawable.background_guide_task_action_go;
            case GO_RED -> R.drawable.background_guide_task_action_go_red;
            case GO_WHITE -> R.drawable.background_guide_task_action_go_white;
            default -> throw new NoWhenBranchMatchedException();
        };
        view.setBackgroundResource(bgRes);

        view.setEnabled(!disabled);
    }
}
