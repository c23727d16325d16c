/*
 * Passes a successful LoginUserInfo to SignInModel.handleLoginResult under the platform captured
 * at construction. For a deactivated account it throws ApiException with code 20000 and the
 * deactivation text instead, which fails the stream. Results that are not successful are dropped
 * without error.
 */
package app.signin;

import com.daldatia.base.ApiException;

import kotlin.jvm.internal.Intrinsics;

import share2.Platform;

import io.reactivex.functions.Consumer;

public final class SignInResultConsumer implements Consumer {
  public final SignInModel owner;
  public final Platform type;

  public SignInResultConsumer(SignInModel signInModel, Platform platform) {
    this.owner = signInModel;
    this.type = platform;
  }

  @Override
  public final void accept(Object obj) {
    SignInModel model = this.owner;
    Platform platform = this.type;
    LoginUserInfo info = (LoginUserInfo) obj;
    Intrinsics.checkNotNullParameter(model, "this$0");
    Intrinsics.checkNotNullParameter(platform, "$type");
    if (info.isSuccess()) {
      if (info.isDeactivated()) {
        throw new ApiException(20000, info.getDeactivateDes());
      }
      model.handleLoginResult(platform, info);
    }
  }
}
