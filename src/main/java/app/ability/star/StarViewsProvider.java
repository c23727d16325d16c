/*
 * Resolves the StarView's first four star ids into child views on every invocation. The returned
 * array lines up index for index with getStarIds().
 */
package app.ability.star;

import android.view.View;

import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.StarView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarViewsProvider extends Lambda<View[]> implements Function0<View[]> {
    public final StarView starView;

    public StarViewsProvider(StarView starView) {
        super(0);
        this.starView = starView;
    }

    @Override
    public View[] invoke() {
        // The array is fixed at four entries. getStarIds() must hold at least four ids or the
        // indexing throws, and each id must resolve to a view or checkNotNull fails.
        View[] views = new View[4];
        View view = starView.findViewById(starView.getStarIds()[0]);
        Intrinsics.checkNotNull(view);
        views[0] = view;
        View view1 = starView.findViewById(starView.getStarIds()[1]);
        Intrinsics.checkNotNull(view1);
        views[1] = view1;
        View view2 = starView.findViewById(starView.getStarIds()[2]);
        Intrinsics.checkNotNull(view2);
        views[2] = view2;
        View view3 = starView.findViewById(starView.getStarIds()[3]);
        Intrinsics.checkNotNull(view3);
        views[3] = view3;
        return views;
    }
}
