/*
 * Empty presenter that OnlinePlayerInterface's MvpBinding names; it inherits OnlinePlayerPresenter
 * unchanged.
 */
package com.daldatia.page.onlineplayer;

public class OnlinePlayerPresenterImpl extends OnlinePlayerInterface.OnlinePlayerPresenter {

}
