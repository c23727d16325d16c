/*
 * Handles a phone verification reply for SignInModel. For a banned user it throws ApiException
 * with code 20000 and the ban data, which fails the stream. When isDataAvailable is false, the
 * returned UserInfo goes on as a PHONE login with no avatar-and-nickname result. Failed replies,
 * and successful ones with data available, do nothing here.
 */
package app.signin;

import com.daldatia.base.ApiException;

import kotlin.jvm.internal.Intrinsics;

import share2.Platform;

import io.reactivex.functions.Consumer;

public final class PhoneSignInConsumer implements Consumer {
  public final SignInModel owner;

  public PhoneSignInConsumer(SignInModel signInModel) {
    this.owner = signInModel;
  }

  @Override
  public final void accept(Object obj) {
    SignInModel model = this.owner;
    MobileVerifyResult result = (MobileVerifyResult) obj;
    Intrinsics.checkNotNullParameter(model, "this$0");
    if (result.isSuccess()) {
      if (result.isUserBanned()) {
        throw new ApiException(20000, result.getUserBanData());
      } else if (!result.isDataAvailable()) {
        UserInfo userInfo = result.getUserInfo();
        // getUserInfo must not be null on this path, or checkNotNull throws.
        Intrinsics.checkNotNull(userInfo);
        model.handleLoginResult(Platform.PHONE, new LoginUserInfo(userInfo, null));
      }
    }
  }
}
