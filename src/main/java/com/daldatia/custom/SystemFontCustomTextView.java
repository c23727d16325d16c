/*
 * Builds a CustomTextView from a context whose configuration comes from
 * ActivityUtils.createScaledConfiguration with WIDTH_420_AUTO_SCALE.
 */
package com.daldatia.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.ScreenWidth;

/**
 * 使用按 WIDTH_420_AUTO_SCALE 生成的配置上下文创建
 *
 */
public final class SystemFontCustomTextView extends CustomTextView {

    public SystemFontCustomTextView(Context context, AttributeSet attrs) {
        // The wrapped context is what reaches the superclass constructors, so the view's
        // attributes and resources resolve under the scaled configuration, not under the caller's.
        super(context.createConfigurationContext(
            ActivityUtils.createScaledConfiguration(context,
                ScreenWidth.WIDTH_420_AUTO_SCALE)), attrs, 0);
    }
}
