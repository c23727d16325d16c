/*
 * Lazy initialiser that fetches the message's content view as a CustomTextView, gives it the
 * log-only click listener and returns it, or returns null when there is no view.
 */
package chat.message.list;

import android.widget.TextView;
import com.daldatia.custom.CustomTextView;
import com.daldatia.page.message.msg.NormalMsgContentView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NormalMsgTextViewLoader extends Lambda implements Function0 {
    public final NormalMsgContentView view;

    @Override
    public final Object invoke() {
        // The cast fails if a non-null content view is not a CustomTextView.
        TextView textView = (CustomTextView) NormalMsgContentView.superContentView(this.view);
        if (textView != null) {
            textView.setOnClickListener(ClickLogListener.INSTANCE);
        }
        return textView;
    }

    public NormalMsgTextViewLoader(NormalMsgContentView normalMsgContentView) {
        super(0);
        this.view = normalMsgContentView;
    }
}
