/*
 * Private-chat presenter typed on DefaultDialog; adds nothing to its base.
 */
package com.daldatia.page.live.chat;

import com.daldatia.base.MvvmViewModel;

import app.ui2.DefaultDialog;

public final class PrivateChatViewModel extends MvvmViewModel<DefaultDialog> {

}
