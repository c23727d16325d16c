/*
 * Lazily looks up the msg_content_text TextView in a system message content view, returning null
 * when the layout has no view with that id.
 */
package chat.message.list;

import android.widget.TextView;

import com.daldatia.page.message.msg.SystemMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SystemTextLazy extends Lambda implements Function0 {
    public final SystemMsgContentView view;

    public SystemTextLazy(SystemMsgContentView systemMsgContentView) {
        super(0);
        this.view = systemMsgContentView;
    }

    @Override
    public Object invoke() {
        return (TextView) this.view.findViewById(R.id.msg_content_text);
    }
}
