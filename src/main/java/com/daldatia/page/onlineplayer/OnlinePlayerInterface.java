/*
 * Declares the online player's MVP contract: MvpBinding names OnlinePlayerModel and
 * OnlinePlayerPresenterImpl, and the two empty abstract bases fix their generic types.
 */
package com.daldatia.page.onlineplayer;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

@MvpBinding(model = OnlinePlayerModel.class, presenter = OnlinePlayerPresenterImpl.class)
public interface OnlinePlayerInterface extends MvpInterface {

    abstract class OnlinePlayerModelBase extends BasePresenter2 {


    }

    abstract class OnlinePlayerPresenter extends MvpPresenterImpl<OnlinePlayerModelBase, MvpInterface.MvpView> {


    }
}
