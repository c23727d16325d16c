/*
 * Looks up the song_play_star_group1 Group inside the given StarView on every invocation and
 * returns it. If the layout lacks that id, checkNotNull fails instead of returning null.
 */
package app.ability.star;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.StarView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarGroupProvider extends Lambda implements Function0 {
    public final StarView starView;

    public StarGroupProvider(StarView starView) {
        super(0);
        this.starView = starView;
    }

    @Override
    public Object invoke() {
        View view = starView.findViewById(com.lorvevo.app.kge.R.id.song_play_star_group1);
        Intrinsics.checkNotNull(view);
        return (Group) view;
    }
}
