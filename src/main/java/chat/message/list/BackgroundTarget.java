/*
 * A Glide target that takes the drawable once it finishes loading and sets it as the background of
 * the chat screen's root layout view.
 */
package chat.message.list;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTarget extends CustomTarget {
    public final MsgContentActivity activity;

    public BackgroundTarget(MsgContentActivity msgContentActivity) {
        // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the image loads at its own
        // size instead of being sized to a view.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = msgContentActivity;
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
        Intrinsics.checkNotNullParameter(drawable, "resource");
        View view = MsgContentActivity.getChildView(this.activity, R.id.rootLayout);
        // If the root view is not found, the loaded drawable is dropped.
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * There is nothing to release, so a background set earlier stays on the view after the request
     * is cleared.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
