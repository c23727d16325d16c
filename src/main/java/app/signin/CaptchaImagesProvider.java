/*
 * Supplies the ten captcha drawable ids as a new array on each invoke. CaptchaDialog uses the
 * shared INSTANCE as its lazy initializer, so each dialog builds the array once. Adding an image
 * means enlarging the array as well as adding an assignment.
 */
package app.signin;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Lambda;

public final class CaptchaImagesProvider extends Lambda<Integer[]> implements Function0<Integer[]> {
  public static final CaptchaImagesProvider INSTANCE = new CaptchaImagesProvider();

  public CaptchaImagesProvider() {
      super(0);
  }

  @Override
  public Integer[] invoke() {
    Integer[] numArr = new Integer[10];
    numArr[0] = R.drawable.captcha_pic_1;
    numArr[1] = R.drawable.captcha_pic_2;
    numArr[2] = R.drawable.captcha_pic_3;
    numArr[3] = R.drawable.captcha_pic_4;
    numArr[4] = R.drawable.captcha_pic_5;
    numArr[5] = R.drawable.captcha_pic_6;
    numArr[6] = R.drawable.captcha_pic_7;
    numArr[7] = R.drawable.captcha_pic_8;
    numArr[8] = R.drawable.captcha_pic_9;
    numArr[9] = R.drawable.captcha_pic_10;
    return numArr;
  }
}
