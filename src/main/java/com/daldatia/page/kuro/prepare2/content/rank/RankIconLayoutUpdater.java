/*
 * Adjusts the vertical constraints of a rank number inside a ConstraintLayout row; RankAdapter
 * hands it to ViewKt.updateLayoutParams for unlimited rows.
 */
package com.daldatia.page.kuro.prepare2.content.rank;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public class RankIconLayoutUpdater implements Function1 {


    public RankIconLayoutUpdater(RankAdapter adapter, boolean hasRankIcon) {
        this.hasRankIcon = hasRankIcon;
    }

    public final boolean hasRankIcon;

    @Override
    public Object invoke(Object o) {
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) o;
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams c = (ConstraintLayout.LayoutParams) lp;
            // With a badge, -1 unsets the top constraint and the bottom follows the badge;
            // otherwise both ends tie to the parent (0).
            c.topToTop = hasRankIcon ? -1 : 0;
            c.bottomToBottom = hasRankIcon ? R.id.record_rank_item_iv2 : 0;
        }
        return Unit.INSTANCE;
    }
}
