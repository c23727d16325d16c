/*
 * Lazily looks up the chat_msg_item_content_tv3 TextView in a share message content view,
 * returning null when the layout has no view with that id.
 */
package chat.message.list;

import android.widget.TextView;

import com.daldatia.page.message.msg.ShareMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareTimeLazy extends Lambda implements Function0 {
    public final ShareMsgContentView view;

    public ShareTimeLazy(ShareMsgContentView shareMsgContentView) {
        super(0);
        this.view = shareMsgContentView;
    }

    @Override
    public Object invoke() {
        return (TextView) this.view.findViewById(R.id.chat_msg_item_content_tv3);
    }
}
