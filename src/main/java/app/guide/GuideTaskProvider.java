/*
 * Zero-argument Kotlin function that builds a new ImageLoader.Builder bound to the held
 * GuideTaskView each time it is invoked.
 */
package app.guide;

import com.daldatia.page.guidetask.GuideTaskView;

import app.audio3.ImageLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GuideTaskProvider extends Lambda implements Function0 {
    public final GuideTaskView view;

    public GuideTaskProvider(GuideTaskView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return new ImageLoader.Builder(this.view);
    }
}
