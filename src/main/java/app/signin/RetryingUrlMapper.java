/*
 * Maps an image URL to the result of running an UploadUserIconTask for it through retryOrElse,
 * with "" as the fallback value. The result is cast to String, so retryOrElse must return a String
 * or null. Neither the function, the owner nor the URL may be null.
 */
package app.signin;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class RetryingUrlMapper implements Function {
  public final Function2 retryOrElse;
  public final SignInModel owner;

  public RetryingUrlMapper(Function2 function2, SignInModel signInModel) {
    this.retryOrElse = function2;
    this.owner = signInModel;
  }

  @Override
  public final Object apply(Object obj) {
    Function2 function2 = this.retryOrElse;
    SignInModel model = this.owner;
    String url = (String) obj;
    Intrinsics.checkNotNullParameter(function2, "$retryOrElse");
    Intrinsics.checkNotNullParameter(model, "this$0");
    Intrinsics.checkNotNullParameter(url, "url");
    return (String) function2.invoke("", new UploadUserIconTask(model, url));
  }
}
