/*
 * Turns a (Platform, LoginUserInfo) pair into the repository's updateLoginUserInfo call for the
 * captured id, passing the platform's value. The fields are untyped, so owner must be a
 * SignInModel and id a non-null String; otherwise apply throws.
 */
package app.signin;

import kotlin.Pair;

import share2.Platform;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class SignInByIdMapper implements Function {
  public final Object owner;
  public final Object id;

  public SignInByIdMapper(Object obj, Object obj2) {
    this.owner = obj;
    this.id = obj2;
  }

  @Override
  public Object apply(Object obj) {
    SignInModel model = (SignInModel) this.owner;
    String str = (String) this.id;
    Pair pair = (Pair) obj;
    Intrinsics.checkNotNullParameter(model, "this$0");
    Intrinsics.checkNotNullParameter(str, "$id");
    Intrinsics.checkNotNullParameter(pair, "it");
    return model.getRepository().updateLoginUserInfo(((Platform) pair.getFirst()).getValue(), str, (LoginUserInfo) pair.getSecond());
  }
}
