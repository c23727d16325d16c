/*
 * An abstract BaseMvpFragment bound to any MvpPresenterImpl, adding no members.
 */
package com.daldatia.base;

public abstract class BaseViewPresenter extends BaseMvpFragment<MvpPresenterImpl<?, ?>> {
}
