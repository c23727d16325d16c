/*
 * Displays a seat tile: a head image with a decoration background, a name, a state icon and a mic
 * icon. Each child view is looked up lazily through Lazy values built from helper objects.
 * bindSeat loads the images and text, and setMicState and setState update their icons. Each of
 * these three methods first stores its field (listener, micMuted or state) and then calls
 * refreshHead. refreshHead loads the SeatBackground asset as the head's foreground only when
 * micMuted is set and the state is NORMAL; otherwise it passes a null path.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.glide.target.BackgroundDrawableTarget;
import app.glide.target.ForegroundDrawableTarget;

import image.ImageOptions;

import app.ui.SeatHeadProvider;
import app.ui.SeatNameLookup;
import app.ui.SeatStateLookup;
import app.ui.SeatMicStateLookup;

import kotlin.Lazy;
import kotlin.LazyKt;


public final class SeatView extends ConstraintLayout {

    /**
     * The value is used as the state icon's drawable level in setState.
     */
    public enum SeatState {

        NORMAL(0),

        NETWORK_ERROR(1),

        FORBIDDEN_WORDS(2),
        ;

        SeatState(int i) { value = i; }

        private final int value;

        public int getValue() { return value; }

    }

    public enum SeatBackground {
        HOST("file:///android_asset/seat_background/seat_host.svga"),

        MALE("file:///android_asset/seat_background/seat_male.svga"),

        FEMALE("file:///android_asset/seat_background/seat_female.svga"),
        ;

        private String file;

        public String getFile() { return file; }

        SeatBackground(String str) { file = str; }

    }

    public boolean micMuted;
    /**
     * The view is resolved on first access, not in the constructor. The getters return it cast,
     * and callers check for null.
     */
    public final Lazy headViewLazy = LazyKt.lazy(new SeatHeadProvider(this));

    /**
     * A fresh builder is made for every load, so settings from one request never carry into the
     * next.
     */
    private ImageLoader.Builder getImageHelper() {
        ImageLoader.Builder gV = new ImageLoader.Builder(this);
        return gV;
    }

    private ImageView getHeadView() { return (ImageView) headViewLazy.getValue(); }

    public final Lazy nameViewLazy = LazyKt.lazy(new SeatNameLookup(this));

    private TextView getNameView() { return (TextView) nameViewLazy.getValue(); }

    public final Lazy stateViewLazy = LazyKt.lazy(new SeatStateLookup(this));

    private ImageView getStateView() { return (ImageView) stateViewLazy.getValue(); }

    public final Lazy micStateViewLazy = LazyKt.lazy(new SeatMicStateLookup(this));

    private ImageView getMicStateView() { return (ImageView) micStateViewLazy.getValue(); }

    /**
     * Holds the SeatBackground last passed to bindSeat, and is null until then.
     */
    public SeatBackground listener;

    /**
     * Starts as NORMAL, set in the constructor.
     */
    public SeatState state;


    /** Shows the seat background animation only while the flag is set and the seat is in the normal state. */
    public void refreshHead() {
        ImageView headV = getHeadView();
        if (headV != null) {
            ImageLoader.Builder imageHelper = getImageHelper();
            String r4 = null;
            // For example, micMuted true, state NORMAL and listener HOST load seat_host.svga.
            // Under NETWORK_ERROR, the path stays null.
            if (micMuted && state == SeatState.NORMAL) {
                SeatBackground background = listener;
                if (background != null) {
                    r4 = background.getFile();
                }
            }
            imageHelper.urlPath = r4;
            imageHelper.intoTarget(new ForegroundDrawableTarget(headV));
        }
    }

    public SeatView(Context context, AttributeSet attrSet) {
        // Uses the seatViewStyle theme attribute as the default style, both here and when reading
        // attributes below.
        super(context, attrSet, R.attr.seatViewStyle);
        state = SeatState.NORMAL;

        TypedArray a = context.obtainStyledAttributes(attrSet, R.styleable.SeatView, R.attr.seatViewStyle, 0);
        // Index 0 names the layout to inflate into this view; 0 or unset inflates nothing.
        int b = a.getResourceId(0, 0);
        if (b > 0)
            View.inflate(context, b, this);
        a.recycle();
    }

    public void bindSeat(String headUrl, String suffix, String nameViewText, SeatBackground descMessage) {
        listener = descMessage;
        ImageView headView = getHeadView();
        if (headView != null) {
            // A null or empty URL loads the ic_seat drawable through the signatureVersion field,
            // while a real URL uses the loader's default options.
            if (headUrl == null || headUrl.length() == 0) {
                ImageLoader.Builder imageHelper = getImageHelper();
                imageHelper.signatureVersion = R.drawable.ic_seat;
                imageHelper.into(headView);
            } else {
                ImageLoader.Builder imageHelper = getImageHelper();
                imageHelper.urlPath = headUrl;
                imageHelper.requestOptions = ImageLoader.getDefaultOptions();
                imageHelper.into(headView);
            }
            // The suffix loads as the head view's background, with the decoration drawable as both
            // placeholder and error image.
            ImageLoader.Builder imageHelper = getImageHelper();
            imageHelper.urlPath = suffix;
            imageHelper.requestOptions = new ImageOptions().placeholder(R.drawable.ic_seat_decoration).error(R.drawable.ic_seat_decoration);
            imageHelper.intoTarget(new BackgroundDrawableTarget(headView));
        }
        TextView w3 = getNameView();
        if (w3 != null) {
            w3.setText(nameViewText);
        }
        // Needed because bindSeat may have changed the SeatBackground that refreshHead shows.
        refreshHead();
    }

    public void setMicState(boolean z) {
        ImageView w = getMicStateView();
        if (w != null) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so true hides the mic icon but keeps its
            // space.
            w.setVisibility(z ? 4 : 0);
        }
        micMuted = z;
        refreshHead();
    }

    public void setState(SeatState stateObj) {
        ImageView w2 = getStateView();
        if (w2 != null) {
            // Sets the icon drawable's level to the state's value: 0, 1 or 2.
            w2.setImageLevel(stateObj.getValue());
        }
        state = stateObj;
        refreshHead();
    }

}
