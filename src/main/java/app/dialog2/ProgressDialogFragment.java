/*
 * Progress dialog that shows the progress value as a number alongside the inherited progress bar,
 * using dialog_cancelable_progress_3 and a 0.25 dim. bindViews sets the label from messageRes2,
 * keeps the number's TextView and runs updateProgressTask once so the text matches the stored
 * progress. setProgress stores the value and moves the bar if it exists. It then refreshes the
 * text directly on the main thread, or by posting to the TextView from other threads.
 */
package app.dialog2;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldatia.page.kuro.karaoke.common.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialogFragment extends CancelableProgressDialog {
    public static final int INITIAL_PROGRESS = 0;
    public TextView progressText;

    /**
     * Kind 0 makes the shared ProgressTextUpdater write this fragment's progress into
     * progressText.
     */
    public final Runnable updateProgressTask = new ProgressTextUpdater(this, 0);

    @Override
    public void bindViews(View view) {
        Intrinsics.checkNotNullParameter(view, "root");
        super.bindViews(view);

        viewHelper.setTextResource(com.lorvevo.app.kge.R.id.dialog_progress_tv3, messageRes2);

        this.progressText = (TextView) view.findViewById(com.lorvevo.app.kge.R.id.dialog_progress_tv2);

        this.updateProgressTask.run();
    }

    /**
     * Read only in bindViews, so it must be changed before the view is created.
     */
    public int messageRes2 = com.lorvevo.app.kge.R.string.kuro_karaoke_13;

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        // Off the main thread with progressText still null, meaning before bindViews, nothing is
        // posted, and bindViews later shows the stored value.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.updateProgressTask.run();
        } else {
            TextView textView = this.progressText;
            if (textView != null) {
                textView.post(this.updateProgressTask);
            }
        }
    }

    @Override
    public float getWidthFraction() {
        // A 0 fraction resolves through SizeCalculator to -2 for both sides without reading
        // display metrics.
        return 0.0f;
    }

    @Override
    public float getHeightFraction() {
        return 0.0f;
    }

    @Override
    public float getDimAmount() {
        return 0.25f;
    }

    @Override
    public int getLayoutResId() {
        return com.lorvevo.app.kge.R.layout.dialog_cancelable_progress_3;
    }
}
