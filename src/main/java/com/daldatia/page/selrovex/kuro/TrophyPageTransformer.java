package com.daldatia.page.selrovex.kuro;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lorvevo.app.kge.R;

/**
 * The trophy carousel's page transformer: the trophy pictures beside the centred one shrink with
 * their distance from the centre, to 70% one page away.
 */
public final class TrophyPageTransformer implements ViewPager2.PageTransformer {
    /** The carousel's observer, which owns the pager. */
    public final Object host;

    public TrophyPageTransformer(Object host) {
        this.host = host;
    }

    @Override
    public void transformPage(View page, float position) {
        View picture = page.findViewById(R.id.user_trophy_info_item_iv1);
        if (picture == null) {
            return;
        }
        float scale = 1.0F - Math.min(1.0F, Math.abs(position)) * 0.3F;
        picture.setScaleX(scale);
        picture.setScaleY(scale);
    }
}
