/*
 * Lazily looks up the chat_msg_item_content_tv2 TextView in a record message content view,
 * yielding null when that layout has no such child, so callers must allow for null.
 */
package chat.message.list;

import android.widget.TextView;

import com.daldatia.page.message.msg.RecordMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordTitleLazy extends Lambda implements Function0 {
    public final RecordMsgContentView view;

    public RecordTitleLazy(RecordMsgContentView recordMsgContentView) {
        super(0);
        this.view = recordMsgContentView;
    }

    @Override
    public Object invoke() {
        return (TextView) this.view.findViewById(R.id.chat_msg_item_content_tv2);
    }
}
