/*
 * Base layout for one chat message row that finds its child views by id and sends taps to a single
 * listener. Each child is looked up on first access through a Kotlin Lazy. The lookups for the
 * content, icon and failed-marker views also register this layout as their long-click or click
 * listener, so those listeners exist only after the matching getter has run. A tap on the icon
 * reports code 0, a tap on the failed marker reports 1, and a long press on the content reports 2,
 * always with a null argument. Setters show or hide the name, time, sending and failed views and
 * load the avatar through one shared image builder.
 */
package chat.message.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.audio3.ImageLoader;

public class MsgContentLayout extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Receives the codes that onClick and onLongClick send. When it is null, those events are
     * swallowed without a callback.
     */
    public ActionListener actionListener;
    /**
     * Each delegate is created in the constructor but resolved on its first getValue. Kotlin's
     * lazy caches that result, including null, so reading a getter before the children are
     * attached would keep null for the layout's lifetime.
     */
    public final Lazy contentView$delegate;
    public final Lazy contentTimeView$delegate;
    public final Lazy nameView$delegate;
    public final Lazy iconView$delegate;
    public final Lazy failedView$delegate;
    public final Lazy sendingView$delegate;
    public final Lazy imageHelper$delegate;

    /**
     * what is 0 for an icon tap, 1 for a failed-marker tap and 2 for a long press on the content.
     */
    public interface ActionListener {
        void onAction(View view, MsgContentLayout contentLayout, int what, Object args);

        // Default-argument bridge: the extra argument is always passed as null
        final class DefaultImpls {
            /**
             * mask and marker are never read, so every caller produces the same call regardless of
             * what it passes.
             */
            public static void onAction$default(ActionListener listener, View view, MsgContentLayout contentLayout, int what, Object args, int mask, Object marker) {
                listener.onAction(view, contentLayout, what, null);
            }
        }
    }

    private final TextView getContentTimeView() {
        return (TextView) this.contentTimeView$delegate.getValue();
    }

    private final ImageView getFailedView() {
        return (ImageView) this.failedView$delegate.getValue();
    }

    private final ImageView getIconView() {
        return (ImageView) this.iconView$delegate.getValue();
    }

    /**
     * Unlike the view getters, this getter requires a non-null value, and the Kotlin check throws
     * if the factory ever yields null.
     */
    private final ImageLoader.Builder getImageHelper() {
        Object value = this.imageHelper$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-imageHelper>(...)");
        return (ImageLoader.Builder) value;
    }

    private final TextView getNameView() {
        return (TextView) this.nameView$delegate.getValue();
    }

    private final TextView getSendingView() {
        return (TextView) this.sendingView$delegate.getValue();
    }

    public final ActionListener getActionListener() {
        return this.actionListener;
    }

    /**
     * This getter is not final, so a subclass may return another view. The default also attaches
     * the long-click listener on first use.
     */
    public View getContentView() {
        return (View) this.contentView$delegate.getValue();
    }

    @Override
    public void onClick(View v) {
        ActionListener actionListener;
        Intrinsics.checkNotNullParameter(v, "v");
        // Reading the icon here can trigger its first lookup, which also attaches this click
        // listener.
        if (Intrinsics.areEqual(v, getIconView())) {
            ActionListener actionListener2 = this.actionListener;
            if (actionListener2 != null) {
                // Code 0 means the icon was tapped. The 8 and null are bridge arguments that the
                // bridge ignores.
                ActionListener.DefaultImpls.onAction$default(actionListener2, v, this, 0, null, 8, null);
                return;
            }
            return;
        }
        // A view that is neither the icon nor the failed marker, or an absent listener, ends here
        // with no callback.
        if (!Intrinsics.areEqual(v, getFailedView()) || (actionListener = this.actionListener) == null) {
            return;
        }
        // Code 1 means the failed-state marker was tapped.
        ActionListener.DefaultImpls.onAction$default(actionListener, v, this, 1, null, 8, null);
    }

    @Override
    public boolean onLongClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (Intrinsics.areEqual(v, getContentView())) {
            ActionListener actionListener = this.actionListener;
            if (actionListener != null) {
                // Code 2 means the content was long-pressed. Every branch returns false, so the
                // long press is reported as not consumed.
                ActionListener.DefaultImpls.onAction$default(actionListener, v, this, 2, null, 8, null);
                return false;
            }
            return false;
        }
        return false;
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setContentBackground(int resId) {
        // This setter and the ones below do nothing when their view is missing from the layout.
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setBackgroundResource(resId);
        }
    }

    public final void setContentTime(String time, int visibility) {
        TextView contentTimeView = getContentTimeView();
        if (contentTimeView != null) {
            contentTimeView.setVisibility(visibility);
            contentTimeView.setText(time);
        }
    }

    public final void setFailedVisible(boolean visible) {
        ImageView failedView = getFailedView();
        if (failedView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden failed marker takes up no space.
            failedView.setVisibility(visible ? 0 : 8);
        }
    }

    public final void setIcon(String url) {
        ImageLoader.Builder imageHelper = getImageHelper();
        // One builder serves every call, so the url and options are overwritten before each load
        // into the icon.
        imageHelper.urlPath = url;
        imageHelper.requestOptions = ImageLoader.getDefaultOptions();
        imageHelper.into(getIconView());
    }

    public final void setName(String name, int visibility) {
        TextView nameView = getNameView();
        if (nameView != null) {
            nameView.setVisibility(visibility);
            nameView.setText(name);
        }
    }

    public final void setSendingVisible(boolean visible) {
        TextView sendingView = getSendingView();
        if (sendingView != null) {
            // 4 is View.INVISIBLE, so unlike the failed marker, a hidden sending label keeps its
            // layout space.
            sendingView.setVisibility(visible ? 0 : 4);
        }
    }

    public MsgContentLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MsgContentLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Local lambdas defer each findViewById to first access instead of the constructor, where
        // inflated children have not been added yet.
        final class ContentViewLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View view = MsgContentLayout.this.findViewById(R.id.msg_content_content);
                if (view != null) {
                    // Long presses on the content are routed to onLongClick, which reports code 2.
                    view.setOnLongClickListener(MsgContentLayout.this);
                } else {
                    view = null;
                }
                return view;
            }

            ContentViewLazy() {
                super(0);
            }
        }
        this.contentView$delegate = LazyKt.lazy(new ContentViewLazy());
        final class ContentTimeViewLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (TextView) MsgContentLayout.this.findViewById(R.id.msg_content_time);
            }

            ContentTimeViewLazy() {
                super(0);
            }
        }
        this.contentTimeView$delegate = LazyKt.lazy(new ContentTimeViewLazy());
        final class NameViewLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (TextView) MsgContentLayout.this.findViewById(R.id.msg_content_name);
            }

            NameViewLazy() {
                super(0);
            }
        }
        this.nameView$delegate = LazyKt.lazy(new NameViewLazy());
        final class IconViewLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ImageView view = (ImageView) MsgContentLayout.this.findViewById(R.id.msg_content_icon);
                if (view != null) {
                    // Icon taps are routed to onClick, which reports code 0.
                    view.setOnClickListener(MsgContentLayout.this);
                } else {
                    view = null;
                }
                return view;
            }

            IconViewLazy() {
                super(0);
            }
        }
        this.iconView$delegate = LazyKt.lazy(new IconViewLazy());
        final class FailedViewLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ImageView view = (ImageView) MsgContentLayout.this.findViewById(R.id.msg_state_failed);
                if (view != null) {
                    // Taps on the failed marker are routed to onClick, which reports code 1.
                    view.setOnClickListener(MsgContentLayout.this);
                } else {
                    view = null;
                }
                return view;
            }

            FailedViewLazy() {
                super(0);
            }
        }
        this.failedView$delegate = LazyKt.lazy(new FailedViewLazy());
        final class SendingViewLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (TextView) MsgContentLayout.this.findViewById(R.id.msg_state_sending);
            }

            SendingViewLazy() {
                super(0);
            }
        }
        this.sendingView$delegate = LazyKt.lazy(new SendingViewLazy());
        // Only the context is captured here, and the builder is created on the first setIcon.
        this.imageHelper$delegate = LazyKt.lazy(new MsgContentLayout$ImageHelperFactory(context));
    }
}
