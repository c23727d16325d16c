/*
 * Dialog that shows a CaptchaView with a random image from CaptchaImagesProvider and reports
 * success to a CaptchaResultListener. bindViews wires the reset and cancel buttons, registers this
 * dialog as the captcha callback, then loads the first image. Reset loads another random image,
 * and a failed attempt shows a toast. A passed captcha sends TRUE to the listener and closes the
 * dialog. The view and the image array are resolved lazily on first use, so they must not be read
 * before the layout is bound.
 */
package app.signin;

import android.view.View;

import com.daldatia.utils.ui.captcha.CaptchaView;
import com.lorvevo.app.kge.R;

import app.audio3.Toaster;

import app.dialog2.BaseDialogFragment;

import kotlin.jvm.functions.Function0;

import kotlin.random.Random;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import java.util.NoSuchElementException;

public final class CaptchaDialog extends BaseDialogFragment implements View.OnClickListener, CaptchaView.CaptchaCallback {
  /**
   * The first getValue must come after the layout is inflated; otherwise the not-null check in
   * CaptchaViewSupplier throws.
   */
  public final Lazy captchaView$delegate = LazyKt.lazy(new CaptchaViewSupplier(this));

  /**
   * May stay null, in which case a passed captcha only dismisses the dialog.
   */
  public CaptchaResultListener listener;

  /**
   * The image array is built once per dialog, on the first refresh.
   */
  public final Lazy captchaImages$delegate = LazyKt.lazy(CaptchaImagesProvider.INSTANCE);

  public static final class CaptchaViewSupplier extends Lambda implements Function0<CaptchaView> {
    private final CaptchaDialog fragment;

    public CaptchaViewSupplier(CaptchaDialog fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final CaptchaView invoke() {
      View view = fragment.viewHelper.findViewById(R.id.dialog_captcha_captcha);
      Intrinsics.checkNotNull(view);
      return (CaptchaView) view;
    }
  }

  public static final int DEFAULT_INDEX = 0;

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_captcha;
  }

  @Override
  public float getWidthFraction() {
    return 0.75F;
  }

  @Override
  public void bindViews(View view) {
    Intrinsics.checkNotNullParameter(view, "root");
    this.viewHelper.setOnClickListeners(this, R.id.dialog_captcha_reset, R.id.dialog_captcha_cancel);
    ((CaptchaView) this.captchaView$delegate.getValue()).setCaptchaCallback(this);
    // Loads an image right away so the captcha is not blank when the dialog opens.
    refreshCaptcha();
  }

  public final void refreshCaptcha() {
    CaptchaView captchaView = (CaptchaView) this.captchaView$delegate.getValue();
    Integer[] images = (Integer[]) this.captchaImages$delegate.getValue();
    Random.Default random = Random.Default;
    Intrinsics.checkNotNullParameter(images, "<this>");
    // An empty array throws NoSuchElementException before nextInt is reached. With the ten
    // provided images, nextInt(10) gives an index from 0 to 9.
    if (images.length == 0) {
      throw new NoSuchElementException("Array is empty.");
    }
    captchaView.setImageResource(images[random.nextInt(images.length)].intValue());
  }

  @Override
  public void onCaptchaError(int i) {
    Toaster.showToast(getContext(), R.string.sign_in_13);
  }

  @Override
  public void onCaptchaPassed(long j) {
    CaptchaResultListener resultListener = this.listener;
    if (resultListener != null) {
      // The listener is told before the dialog is dismissed.
      resultListener.onResult(Boolean.TRUE);
    }
    dismissSafely();
  }

  @Override
  public void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    int id = view.getId();
    if (id == R.id.dialog_captcha_cancel) {
      dismissSafely();
    } else if (id == R.id.dialog_captcha_reset) {
      refreshCaptcha();
    }
  }

  public interface CaptchaResultListener {
    void onResult(Boolean result);
  }
}
