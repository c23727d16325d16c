/*
 * Zero-argument lookup that returns the user_info_vehicle view from UserInfoDialog's view cache as
 * an SVGAImageView. It throws through checkNotNull if the view is absent, and the cast fails if
 * the view is some other type.
 */
package app.live.userinfo;

import android.view.View;

import com.lorvevo.app.kge.R;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VehicleViewFinder extends Lambda implements Function0 {
    public final UserInfoDialog owner;

    public VehicleViewFinder(UserInfoDialog owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        View view = this.owner.viewCache.findView(R.id.user_info_vehicle);
        Intrinsics.checkNotNull(view);
        return (SVGAImageView) view;
    }
}
