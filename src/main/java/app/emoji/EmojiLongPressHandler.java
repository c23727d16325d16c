/*
 * Detects long presses over a two-level RecyclerView of emoji groups and shows a small popup over
 * the pressed emoji with its image and localized name. onLongPress maps the touch's screen point
 * to the group row under it, then to the cell of that row's inner emoji_input_grid_rv. It then
 * hands that cell to showPreview, which acts only if the cell's tag is an Emoji. The gesture
 * detector, image loader and popup are built lazily from the outer list's context.
 * setLongPressActive(false) hides the popup.
 */
package app.emoji;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import app.audio3.ImageLoader;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.audio3.Utils;

import java.util.regex.Pattern;

/**
 * 表情长按时弹出表情预览
 */

public final class EmojiLongPressHandler extends GestureDetector.SimpleOnGestureListener {

    /**
     * Created on first getValue from the outer list's context with this handler as its listener,
     * so events fed to it reach onLongPress.
     */
    public final Lazy gestureDetector;

    public final Lazy imageLoader;

    /**
     * One popup reused for every preview, built on first use by PreviewWindowProvider.
     */
    public final Lazy previewWindow;

    /**
     * Set true by onLongPress; while it is false, showPreview dismisses the popup before showing
     * again.
     */
    public boolean pressed;

    /**
     * The last view passed to showPreview, kept even when it is null or carries no Emoji tag.
     */
    public View selectedView;

    public final RecyclerView recyclerView;

    public EmojiLongPressHandler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = LazyKt.lazy(new GestureDetectorProvider());
        this.imageLoader = LazyKt.lazy(new ImageLoaderProvider());
        this.previewWindow = LazyKt.lazy(new PreviewWindowProvider());
    }

    /**
     * Converts the raw screen point into the list's own coordinates: a list at (100, 400) on
     * screen and a touch at (130, 450) query (30, 50). Returns null when no child lies there.
     */
    public final View findChildViewAt(RecyclerView view, MotionEvent event) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        return view.findChildViewUnder(event.getRawX() - viewLocation[0], event.getRawY() - viewLocation[1]);
    }

    public final PopupWindow getPreviewWindow() {
        return (PopupWindow) this.previewWindow.getValue();
    }

    /**
     * Returns null when no group row is under the touch, or the row has no emoji_input_grid_rv, or
     * that view is not a RecyclerView.
     */
    public final View findEmojiViewAt(MotionEvent event) {
        View groupRecyclerView = findChildViewAt(this.recyclerView, event);
        View emojiRecyclerView = groupRecyclerView != null ? groupRecyclerView.findViewById(R.id.emoji_input_grid_rv) : null;

        RecyclerView recyclerView = emojiRecyclerView instanceof RecyclerView ? (RecyclerView) emojiRecyclerView : null;

        return recyclerView != null ? findChildViewAt(recyclerView, event) : null;
    }

    /**
     * Turning it off also hides a visible preview; turning it on only records the flag.
     */
    public final void setLongPressActive(boolean pressed) {
        this.pressed = pressed;
        if (!pressed && getPreviewWindow().isShowing()) {
            getPreviewWindow().dismiss();
        }
    }

    /**
     * Dismisses first so every preview is placed afresh. It fills the name and image only when the
     * view's tag is an Emoji, and otherwise leaves the popup hidden.
     */
    public final void showPreview(View view) {
        if (getPreviewWindow().isShowing() || !this.pressed) {
            getPreviewWindow().dismiss();
        }
        this.selectedView = view;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof Emoji) {
                TextView emojiTextView = null;
                View selfView = getPreviewWindow().getContentView();
                if (selfView != null) {
                    emojiTextView = (TextView) selfView.findViewById(R.id.emoji_input_preview_emoji_text);
                }

                if (emojiTextView != null) {
                    String localizedKey = ((Emoji) tag).getLocalizedKey();
                    // Removes every square bracket, not only the outer pair: "[smile]" becomes
                    // "smile".
                    String localizedKeyExceptBracket = localizedKey != null ? Pattern.compile("[\\[\\]]").matcher(localizedKey).replaceAll("") : null;

                    emojiTextView.setText(localizedKeyExceptBracket);
                }

                if (emojiTextView != null) {
                    emojiTextView.setSelected(true);
                }

                ImageLoader.Builder imageLoader = (ImageLoader.Builder) this.imageLoader.getValue();
                // The one shared builder gets a new urlPath on each call before loading into the
                // preview's ImageView.
                imageLoader.urlPath = ((Emoji) tag).getImageUrl();

                View contentView = getPreviewWindow().getContentView();
                imageLoader.into(contentView != null ? (ImageView) contentView.findViewById(R.id.emoji_input_preview_emoji) : null);

                // Size is set to 130dp tall and 50dp wide before the offsets below, which read it
                // back.
                getPreviewWindow().setHeight(Utils.dpToPx(recyclerView.getContext(), 130f));
                getPreviewWindow().setWidth(Utils.dpToPx(recyclerView.getContext(), 50f));
                view.getLocationOnScreen(new int[2]);
                PopupWindow window = getPreviewWindow();
                // Centres the popup over the cell: with a popup 150px wide and a cell 90px wide,
                // the offset is -75 + 45 = -30.
                int xOffset = -getPreviewWindow().getWidth() / 2 + view.getWidth() / 2;
                // showAsDropDown puts the popup's top at the cell's bottom; moving it up by its
                // full height lines its bottom up with the cell's bottom.
                int yOffset = -getPreviewWindow().getHeight();

                window.showAsDropDown(view, xOffset, yOffset);
            }
        }
    }

    /**
     * Only a press that lands on an emoji cell switches the pressed state on and opens the
     * preview.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        View emojiViewAt = findEmojiViewAt(e);
        if (emojiViewAt != null) {
            setLongPressActive(true);
            showPreview(emojiViewAt);
        }
    }

    private final class GestureDetectorProvider extends Lambda implements Function0<GestureDetector> {
        public GestureDetectorProvider() {
            super(0);
        }

        public final GestureDetector invoke() {
            return new GestureDetector(EmojiLongPressHandler.this.recyclerView.getContext(), EmojiLongPressHandler.this);
        }

    }

    private final class ImageLoaderProvider extends Lambda implements Function0<ImageLoader.Builder> {
        public ImageLoaderProvider() {
            super(0);
        }

        public final ImageLoader.Builder invoke() {
            Context context = EmojiLongPressHandler.this.recyclerView.getContext();
            return new ImageLoader.Builder(context);
        }

    }

    private final class PreviewWindowProvider extends Lambda implements Function0<PopupWindow> {
        public PreviewWindowProvider() {
            super(0);
        }

        public final PopupWindow invoke() {
            // Neither touchable nor outside-touchable, so the popup takes no touches and the
            // finger's movement keeps reaching the list below.
            PopupWindow window = new PopupWindow(View.inflate(EmojiLongPressHandler.this.recyclerView.getContext(), R.layout.layout_emoji_input_preview, null));
            window.setOutsideTouchable(false);
            window.setTouchable(false);
            return window;
        }

    }

}
