/*
 * A settings row that inflates a layout named by a styled attribute, then fills its title,
 * summary, icon and switch from the same attributes. Child views are looked up lazily by id and
 * any may be missing, so each use is null-checked. The row's checked state is the switch's state.
 * Switch changes go to one CheckedChangeListener with a flag that is false while setChecked runs,
 * which tells programmatic changes apart from others.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SwitchItem extends ConstraintLayout
        implements CompoundButton.OnCheckedChangeListener, Checkable {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Each lookup runs on the first getValue, which must come after the layout is inflated; the
     * result, null included, is cached from then on.
     */
    public final Lazy titleView = LazyKt.lazy(() -> findViewById(R.id.switchItemTitle));
    public final Lazy summaryView = LazyKt.lazy(() -> findViewById(R.id.switchItemSummary));

    public final Lazy iconView = LazyKt.lazy(() -> findViewById(R.id.switchItemIcon));
    public final Lazy switchView = LazyKt.lazy(() -> findViewById(R.id.switchItemSwitch));


    private TextView getTitleView() {
        return (TextView) titleView.getValue();
    }

    private TextView getSummaryView() {
        return (TextView) summaryView.getValue();
    }

    private ImageView getIconView() {
        return (ImageView) iconView.getValue();
    }
    private SwitchCompat getSwitchView() {
        return (SwitchCompat) switchView.getValue();
    }

    /**
     * Only one listener is held; when it is null, changes are not reported.
     */
    public CheckedChangeListener listener;
    /**
     * Sent as the first argument to the listener; it is false only while setChecked is running.
     */
    public boolean notifyEnabled = true;

    @Override
    public boolean isChecked() {
        SwitchCompat switchView = getSwitchView();
        // With no switch view the row reads as unchecked.
        return switchView != null ? switchView.isChecked() : false;
    }

    public SwitchItem(Context context, AttributeSet attributeSet) {
        // The same value is the default style attribute for both the super call and the attribute
        // lookup.
        super(context, attributeSet, 2130969610);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SwitchItem, 2130969610, DEFAULT_VALUE);
        // Index 1 names the layout to inflate; with none, the array is recycled and the view stays
        // empty, so every lazy lookup later yields null.
        int res = array.getResourceId(1,DEFAULT_VALUE);
        if(res <= DEFAULT_VALUE) {
            array.recycle();
            return;
        }
        inflate(context, res, this);

        TextView titleView = getTitleView();
        if(titleView != null) {
            titleView.setText(array.getString(3));
            // An empty or missing title hides it, as the summary below does on empty text.
            CharSequence title = titleView.getText();
            titleView.setVisibility(title != null && title.length() != 0 ? VISIBLE : GONE);
        }

        TextView summaryView = getSummaryView();
        if(summaryView != null) {
            summaryView.setText(array.getString(4));
            CharSequence text = summaryView.getText();
            summaryView.setVisibility(text != null && text.length() != 0 ? VISIBLE : GONE);
        }

        ImageView iconView = getIconView();
        if(iconView != null) {
            // A missing drawable leaves whatever image the layout already set.
            Drawable icon = array.getDrawable(0);
            if(icon != null) {
                iconView.setImageDrawable(icon);
            }
        }

        SwitchCompat switchView = getSwitchView();
        if(switchView != null) {
            // The initial state is set before the listener is attached, so it is never reported.
            switchView.setChecked(array.getBoolean(2,false));
            switchView.setOnCheckedChangeListener(this);
        }

        // Recycled on both exits, as TypedArray requires.
        array.recycle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckedChangeListener listener = this.listener;
        if(listener != null) {
            // notifyEnabled is false here when the change came from setChecked, and true for
            // toggle or a tap on the switch.
            listener.onSwitchChanged(notifyEnabled, this, isChecked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Lowered around the switch update so the synchronous onCheckedChanged sees false; when
        // the value does not change, no callback fires at all.
        notifyEnabled = false;
        SwitchCompat switchView = getSwitchView();
        if (switchView != null) {
            switchView.setChecked(checked);
        }
        notifyEnabled = true;
    }

    @Override
    public void toggle() {
        // toggle leaves notifyEnabled true, so its change is reported with fromUser true.
        SwitchCompat switchView = getSwitchView();
        if (switchView != null) {
            switchView.toggle();
        }
    }

    public final void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public final CheckedChangeListener getOnCheckedChangeListener() {
        return this.listener;
    }

    public interface CheckedChangeListener {

        /**
         * fromUser carries notifyEnabled, so it is false for changes made through setChecked.
         */
        void onSwitchChanged(boolean fromUser, SwitchItem view, boolean isChecked);
    }
}
