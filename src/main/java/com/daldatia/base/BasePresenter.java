/*
 * An abstract MvpActivity bound to any MvpPresenterImpl, adding no members.
 */
package com.daldatia.base;

public abstract class BasePresenter extends MvpActivity<MvpPresenterImpl<?, ?>> {
}
