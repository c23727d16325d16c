package app.signin;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Sends a captcha file through retryOrElse (mode 0, the one the sign-in model uses). The event
 * row reader of a library (datatransport's event store) that R8 merged into this class as its
 * other modes stands in MergedEventRowReader.
 */
public final class DispatchingMapper implements Function {
  public final Object first;
  public final Object second;
  public final Object third;
  public final int mode;

  public DispatchingMapper(Object first, Object second, Object third, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object apply(Object input) {
    Function2 retryOrElse = (Function2) this.first;
    String defaultValue = (String) this.second;
    SignInModel owner = (SignInModel) this.third;
    String file = (String) input;
    Intrinsics.checkNotNullParameter(retryOrElse, "$retryOrElse");
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(file, "file");
    return (String) retryOrElse.invoke(defaultValue, new SendCaptchaTask(owner, file));
  }
}
