package app.bubble.sound;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * One lucky bubble in the room's bubble grid: three bubble images (the bubble's festival images,
 * else the default ones) that pop in, then shake until the bubble is tapped. The first tap reports
 * the bubble to the listener; the appear and action sounds play as the enter and exit animations
 * start.
 */
public class BubbleView extends FrameLayout {

    /** The grid that holds the bubbles: told when one is tapped, and removes it once shown. */
    public interface BubbleListener {
        void onBubbleSelected(int position, int id);

        void onBubbleShown(int position, boolean isScale);
    }

    public static final int[] DEFAULT_IMAGES = {R.drawable.lucky_bubble_1, R.drawable.lucky_bubble_2, R.drawable.lucky_bubble_3};

    public final int childPosition;
    public LuckyBubble bubbleInfo;
    public final BubbleListener listener;
    public final ImageLoader.Builder imageHelper;
    /** Set by the first tap, so a bubble reports only once. */
    public boolean animated;
    public final List<Animator> animators = new ArrayList<>();
    public final List<ImageView> bubbleViews = new ArrayList<>();

    public BubbleView(Context context, int childPosition, LuckyBubble bubble, BubbleListener bubbleListener, ImageLoader.Builder imageHelper) {
        super(context);
        this.childPosition = childPosition;
        this.bubbleInfo = bubble;
        this.listener = bubbleListener;
        this.imageHelper = imageHelper;
        int size = Utils.dpToPx(context, 60f);
        int[] gravities = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
        for (int gravity : gravities) {
            ImageView view = new ImageView(context);
            addView(view, new LayoutParams(size, size, gravity));
            bubbleViews.add(view);
        }
        forEachBubbleView(new FrameImageUpdater(this));
        String[] images = bubble != null ? bubble.getImgArr() : null;
        if (images != null && imageHelper != null) {
            for (int i = 0; i < images.length && i < bubbleViews.size(); i++) {
                imageHelper.urlPath = images[i];
                imageHelper.into(bubbleViews.get(i));
            }
        }
        setOnClickListener(new BubbleClickListener(this));
    }

    public static int[] defaultImagesOf(BubbleView view) {
        return DEFAULT_IMAGES;
    }

    public void forEachBubbleView(Function2 action) {
        for (int i = 0; i < bubbleViews.size(); i++) {
            action.invoke(i, bubbleViews.get(i));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ObjectAnimator enter = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        enter.setDuration(500L);
        enter.addListener(new StartNotifyListener(this));
        enter.addListener(new ShakeRestartListener(this));
        enter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        super.onDetachedFromWindow();
    }
}
