/*
 * Declares the private-chat MVP contract, binding DefaultDialog as model and PrivateChatViewModel
 * as presenter, with an empty view interface.
 */
package com.daldatia.page.live.chat;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.ui2.DefaultDialog;

@MvpBinding(model = DefaultDialog.class,
        presenter = PrivateChatViewModel.class)
public interface PrivateChatInterface extends MvpInterface {

    interface View2 extends MvpView {

    }
}
