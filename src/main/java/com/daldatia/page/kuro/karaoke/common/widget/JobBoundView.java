/*
 * Base view that ties one coroutine Job to window attachment: on detach the current job, if any,
 * is cancelled with no cause before View's own detach runs. Subclasses assign job; nothing here
 * starts it.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public abstract class JobBoundView extends View {
    /**
     * Current job.
     * Cancelled when this view sees onDetachedFromWindow().
     */
    public Job job;

    @Override
    public void onDetachedFromWindow() {
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Constructors
     */

    public JobBoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public JobBoundView(Context context, AttributeSet attrs, int style, int resId) {
        super(context, attrs, style, resId);
    }
}
