/*
 * Lazily looks up the msg_content_image ImageView inside a gift message content view, returning
 * whatever findViewById yields, which is null when the layout lacks that id.
 */
package chat.message.list;

import android.widget.ImageView;

import com.daldatia.page.message.msg.GiftMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GiftImageLazy extends Lambda implements Function0 {
    public final GiftMsgContentView view;

    public GiftImageLazy(GiftMsgContentView giftMsgContentView) {
        super(0);
        this.view = giftMsgContentView;
    }

    @Override
    public Object invoke() {
        return (ImageView) this.view.findViewById(R.id.msg_content_image);
    }
}
