/*
 * Lazily resolves a share message's content view, registers the message view as its click
 * listener, and returns that view.
 */
package chat.message.list;

import android.view.View;

import com.daldatia.page.message.msg.ShareMsgContentView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareClickBinder extends Lambda implements Function0 {
    public final ShareMsgContentView view;

    public ShareClickBinder(ShareMsgContentView shareMsgContentView) {
        super(0);
        this.view = shareMsgContentView;
    }

    @Override
    public Object invoke() {
        View superContentView = ShareMsgContentView.superContentView(this.view);
        // A null content view is returned as is, with no listener attached.
        if (superContentView != null) {
            superContentView.setOnClickListener(this.view);
        }
        return superContentView;
    }
}
