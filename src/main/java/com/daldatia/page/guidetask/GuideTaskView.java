/*
 * Shows one guide task as a banner. The constructor reads a variant attribute, inflates the layout
 * and picks colors, with variant 1 using the white-style look. bind fills the icon, description,
 * action button style and red dot from a GuideTask, and setClickListener sends taps on the icon,
 * the button and the whole view to one listener. Child views are found lazily, so the getters
 * return real views only after the inflate in the constructor.
 */
package com.daldatia.page.guidetask;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

import app.guide.GuideTask;
import app.guide.GuideTaskButtonStyle;
import app.guide.GuideTaskProvider;
import app.guide.GuideTaskStyler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;


import app.audio3.ExtensionsKt;
import app.audio3.ImageLoader;

public final class GuideTaskView extends ConstraintLayout {
    /**
     * Built once on first use; bind resets its base URL and path on every call.
     */
    public final Lazy imageHelper = LazyKt.lazy(new GuideTaskProvider(this));
    public final Lazy taskIcon = ExtensionsKt.findViewByIdLazy(this, R.id.guide_task_icon);
    public final Lazy taskDescription = ExtensionsKt.findViewByIdLazy(this, R.id.guide_task_description);
    public final Lazy taskAction = ExtensionsKt.findViewByIdLazy(this, R.id.guide_task_action);
    public final Lazy taskNew = ExtensionsKt.findViewByIdLazy(this, R.id.guide_task_red_dot);
    /**
     * Read from styleable index 0, defaulting to 0; 1 switches to white icons, white text and the
     * other backgrounds.
     */
    public int variant;

    public GuideTaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GuideTaskView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026.styleable.GuideTaskView)");
        variant = obtainStyledAttributes.getInt(0, 0);
        obtainStyledAttributes.recycle();
        // Variant 1 takes the first color and any other value the second; the long literals are
        // narrowed to an int color.
        setBackgroundColor((int) (1 == this.variant ? 1006628529L : 4294962865L));
        ViewGroup.inflate(context, R.layout.layout_guide_task, this);
        TextView taskDescription = getTaskDescription();
        if (taskDescription != null) {
            taskDescription.setSelected(true);
        }
        if (1 == this.variant) {
            TextView taskDescription2 = getTaskDescription();
            if (taskDescription2 != null) {
                taskDescription2.setTextColor(-1);
            }
            View view = findViewById(R.id.guide_task_v);
            if (view == null) {
                // Only the divider color is left to set, so a missing view just ends the
                // constructor.
                return;
            }
            view.setBackgroundColor(-2133272360);
        }
    }

    private ImageLoader.Builder getImageHelper() {
        return (ImageLoader.Builder) imageHelper.getValue();
    }

    private AppCompatTextView getTaskAction() {
        return (AppCompatTextView) taskAction.getValue();
    }

    private TextView getTaskDescription() {
        return (TextView) taskDescription.getValue();
    }

    private ImageView getTaskIcon() {
        return (ImageView) taskIcon.getValue();
    }

    private View getTaskNew() {
        return (View) taskNew.getValue();
    }

    public final void bind(String baseUrl, boolean showNew, GuideTask guideTask) {
        String iconUrl;
        if (guideTask == null) {
            // A null task leaves whatever was bound before on screen.
            return;
        }
        ImageLoader.Builder imageHelper = getImageHelper();
        imageHelper.baseUrl = baseUrl;
        if (1 == variant) {
            iconUrl = guideTask.getIconWhite();
        } else {
            iconUrl = guideTask.getIconNormal();
        }
        imageHelper.urlPath = iconUrl;
        ImageView taskIcon = getTaskIcon();
        imageHelper.into(taskIcon);
        TextView taskDescription = getTaskDescription();
        if (taskDescription != null) {
            taskDescription.setText(guideTask.getDescription());
        }
        AppCompatTextView taskAction = getTaskAction();
        if (taskAction != null) {
            GuideTaskButtonStyle guideTaskButtonStyle;
            // State 0 maps to GO (GO_WHITE for any non-zero variant), 1 to RECEIVE, and any other
            // value, such as 2 or -1, to RECEIVED.
            int state = guideTask.getState();
            if (state != 0) {
                if (state != 1) {
                    guideTaskButtonStyle = GuideTaskButtonStyle.RECEIVED;
                } else {
                    guideTaskButtonStyle = GuideTaskButtonStyle.RECEIVE;
                }
            } else {
                guideTaskButtonStyle = variant == 0 ? GuideTaskButtonStyle.GO : GuideTaskButtonStyle.GO_WHITE;
            }
            GuideTaskStyler.applyStyle(taskAction, guideTaskButtonStyle);
        }
        View taskNew = getTaskNew();
        if (taskNew != null) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden dot keeps its space and the
            // layout does not shift.
            taskNew.setVisibility(!showNew ? 4 : 0);
        }
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        ImageView taskIcon = getTaskIcon();
        if (taskIcon != null) {
            taskIcon.setOnClickListener(onClickListener);
        }
        AppCompatTextView taskAction = getTaskAction();
        if (taskAction != null) {
            taskAction.setOnClickListener(onClickListener);
        }
        // The root gets the same listener, so taps anywhere on the banner reach it.
        setOnClickListener(onClickListener);
    }
}
