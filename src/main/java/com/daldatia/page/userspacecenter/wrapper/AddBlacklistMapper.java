/*
 * Maps an Integer user id from the presenter's Rx chain to the result of adding that user to the
 * signed-in account's blacklist.
 */
package com.daldatia.page.userspacecenter.wrapper;

import app.account.AccountBindingManager;
import app.album.SongService;

import io.reactivex.functions.Function;

public final class AddBlacklistMapper implements Function {
  public final WrapperPresenterImpl presenter;

  public AddBlacklistMapper(WrapperPresenterImpl presenter) {
    super();
    this.presenter = presenter;
  }

  @Override public final Object apply(Object it) throws Exception {
    String loginId = AccountBindingManager.getInstance().getLoginId();
    // The emitted value must be an Integer. Any other type fails this cast, and RxJava's map
    // delivers that exception as an error.
    String userId = String.valueOf((Integer) it);
    return SongService.getInstance().addBlacklist(loginId, userId);
  }
}
