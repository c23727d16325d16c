/*
 * Declares the view and presenter contracts for the search wrapper screen; the annotation binds it
 * to a common model with SearchWrapperViewModel as presenter.
 */
package com.daldatia.page.selrovex.search.wrapper;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

@MvpBinding(model = com.daldatia.page.common.CommonModel.class, presenter = SearchWrapperViewModel.class)
public interface SearchWrapperInterface extends MvpInterface {

    interface SearchWrapperView extends MvpInterface.MvpView {

    }

    interface SearchWrapperPresenter<M extends MvpInterface.MvpPresenter> extends MvpInterface.MvpAttacher<M, MvpInterface.MvpView> {

    }
}
