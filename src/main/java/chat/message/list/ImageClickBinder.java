/*
 * Lazily resolves an image message's content view and, when it is an ImageView, registers the
 * message view itself as its click listener.
 */
package chat.message.list;

import android.view.View;
import android.widget.ImageView;

import com.daldatia.page.message.msg.ImageMsgContentView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageClickBinder extends Lambda implements Function0 {
    public final ImageMsgContentView view;

    public ImageClickBinder(ImageMsgContentView imageMsgContentView) {
        super(0);
        this.view = imageMsgContentView;
    }

    @Override
    public Object invoke() {
        View superContentView = ImageMsgContentView.superContentView(this.view);
        // A missing view or a view of any other type becomes null, so no listener is attached and
        // the lazy value is null.
        ImageView imageView = superContentView instanceof ImageView ? (ImageView) superContentView : null;
        if (imageView != null) {
            imageView.setOnClickListener(this.view);
        }
        return imageView;
    }
}
