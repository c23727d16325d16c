/*
 * Finishes a phone sign-up once the server accepts the new avatar and nickname. On a successful
 * result it wraps the stored UserInfo and the result in a LoginUserInfo and passes it to the
 * owning SignInModel as a PHONE login. A result that is not successful is dropped without error.
 */
package app.signin;

import kotlin.jvm.internal.Intrinsics;

import share2.Platform;

import io.reactivex.functions.Consumer;

public final class AddHeadAndNicknameConsumer implements Consumer {
  public final SignInModel owner;
  public final UserInfo userInfo;

  public AddHeadAndNicknameConsumer(SignInModel signInModel, UserInfo userInfo) {
    this.owner = signInModel;
    this.userInfo = userInfo;
  }

  @Override
  public final void accept(Object obj) {
    SignInModel model = this.owner;
    UserInfo userInfo = this.userInfo;
    AddHeadAndNicknameResult result = (AddHeadAndNicknameResult) obj;
    Intrinsics.checkNotNullParameter(model, "this$0");
    Intrinsics.checkNotNullParameter(userInfo, "$userInfo");
    if (result.isSuccess()) {
      model.handleLoginResult(Platform.PHONE, new LoginUserInfo(userInfo, result));
    }
  }
}
