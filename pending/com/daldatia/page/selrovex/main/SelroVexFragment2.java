package com.daldatia.page.selrovex.main;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldatia.base.MvpInterface;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperFragment;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperInterface;
import com.lorvevo.app.kge.R;

import app.guide.GuideTaskClickListener;

import pp.n_2;

/**
 * Hosts SelroVexFragment inside the search wrapper and reserves room for the home bottom bar.
 */
public class SelroVexFragment2 extends SearchWrapperFragment {
    @Override
    public void popAllFragments() {
        // The loop body is empty: it repeats the pop call until it returns false, clearing the
        // whole back stack.
        while (getChildFragmentManager().Y()) {
        }
    }

    @Override
    public void showDefaultFragment() {
        FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Replaces whatever is in content_fl with a fresh SelroVexFragment and commits without
        // adding to the back stack.
        fragmentTransaction.replace(R.id.content_fl, new SelroVexFragment(), null);
        fragmentTransaction.commit();
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        final View contentView = viewDelegate.getItemView();
        if (contentView != null) {
            // Bottom padding equal to the bottom bar height keeps content from being drawn under
            // it.
            contentView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height));
        }
    }

    @Override
    public void bindView(MvpInterface.MvpAttacher attacher) {
        // The attacher is cast to the search wrapper presenter; any other presenter type throws
        // ClassCastException here.
        SearchWrapperInterface.SearchWrapperPresenter presenter = (SearchWrapperInterface.SearchWrapperPresenter) attacher;
        // initialize guide task steps on the search box
        n_2 figure0 = new n_2<>(2, 1, requireView(R.id.edit_text)),
                figure1 = new n_2<>(2, 2, requireView(R.id.edit_text));
        // Both guide steps anchor to the same search box view; showDefault receives them as one
        // array along with the value 3.
        GuideTaskClickListener.Companion.showDefault(GuideTaskClickListener.Companion, null, null, this, new n_2[]{
                figure0,
                figure1
        }, 3);
    }
}
