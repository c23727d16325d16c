/*
 * Lazy initialiser that fetches the record message's content view and makes the
 * RecordMsgContentView itself its click handler; it returns null when no view exists.
 */
package chat.message.list;

import android.view.View;
import com.daldatia.page.message.msg.RecordMsgContentView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordMsgViewLoader extends Lambda implements Function0 {
    public final RecordMsgContentView view;

    @Override
    public final Object invoke() {
        View contentView = RecordMsgContentView.superContentView(this.view);
        if (contentView != null) {
            contentView.setOnClickListener(this.view);
        }
        return contentView;
    }

    public RecordMsgViewLoader(RecordMsgContentView recordMsgContentView) {
        super(0);
        this.view = recordMsgContentView;
    }
}
