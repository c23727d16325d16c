package com.daldatia.page.selrovex.main;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldatia.base.MvpInterface;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperFragment;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperInterface;
import com.lorvevo.app.kge.R;

import app.guide.GuideTaskClickListener;

import kotlin.Triple;

/**
 * Hosts SelroVexFragment inside the search wrapper and reserves room for the home bottom bar.
 */
public class SelroVexFragment2 extends SearchWrapperFragment {
    @Override
    public void popAllFragments() {
        // The loop body is empty: it repeats the pop call until it returns false, clearing the
        // whole back stack.
        while (getChildFragmentManager().popBackStackImmediate()) {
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
    public void bindViewModel(MvpInterface.MvpAttacher attacher) {
        // The attacher is cast to the search wrapper presenter; any other presenter type throws
        // ClassCastException here.
        SearchWrapperInterface.SearchWrapperPresenter presenter = (SearchWrapperInterface.SearchWrapperPresenter) attacher;
        // initialize guide task steps on the search box
        Triple<Integer, Integer, View> figure0 = new Triple<>(2, 1, requireView(R.id.edit_text)),
                figure1 = new Triple<>(2, 2, requireView(R.id.edit_text));
        // Both guide steps anchor to the same search box view; the default group and guide
        // source are used.
        GuideTaskClickListener.Companion.observeTasks(this, figure0, figure1);
    }
}
