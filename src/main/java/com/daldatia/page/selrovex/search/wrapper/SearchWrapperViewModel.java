/*
 * A view model that takes all its behavior from MvvmViewModel and serves as the search wrapper
 * presenter.
 */
package com.daldatia.page.selrovex.search.wrapper;

import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvvmViewModel;

public class SearchWrapperViewModel<M extends MvpInterface.MvpPresenter> extends MvvmViewModel<M> implements SearchWrapperInterface.SearchWrapperPresenter<M> {
}
