/*
 * Maps the emitted string, used as the head URL, to the repository's addHeadAndNickname request
 * for the captured nickname and user id. The not-null checks mean none of the owner, the nickname,
 * the user id or the emitted string may be null.
 */
package app.signin;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class UpdateNickNameMapper implements Function {
  public final SignInModel owner;
  public final String nickName;
  public final String userId;

  public UpdateNickNameMapper(SignInModel signInModel, String str, String str2) {
    this.owner = signInModel;
    this.nickName = str;
    this.userId = str2;
  }

  @Override
  public final Object apply(Object obj) {
    SignInModel model = this.owner;
    String str = this.nickName;
    String str2 = this.userId;
    String str3 = (String) obj;
    Intrinsics.checkNotNullParameter(model, "this$0");
    Intrinsics.checkNotNullParameter(str, "$nickName");
    Intrinsics.checkNotNullParameter(str2, "$userId");
    Intrinsics.checkNotNullParameter(str3, "it");
    return model.getRepository().addHeadAndNickname(str3, str, str2);
  }
}
