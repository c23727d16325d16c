/*
 * One object serving two roles, chosen by what target holds. As a TopSelectorView listener, target
 * is a TopSelectorPageDialog and a tab selection moves its pager. As an RxJava Function, target is
 * a String array whose first slot receives the verify code from a successful VerifyCodeResult.
 * Calling either method with the other kind of target fails its cast with ClassCastException.
 */
package app.dialog2;

import com.daldatia.custom.TopSelectorView;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.VerifyCodeResult;

import io.reactivex.functions.Function;

public final
class SelectionCallback
implements TopSelectorView.OnSelectListener,
        Function
{
    @Override
    public void onSelect(java.lang.Object index){
        TopSelectorPageDialog dialog = (TopSelectorPageDialog)target;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Non-Integer selections are ignored. For example, index 2 scrolls the pager to page 2
        // with animation.
        Number number = index instanceof Integer ? (Integer)index : null;
        if (number != null){
            int position = number.intValue();
            dialog.getPageView().setCurrentItem(position, true);
        }
    }

    @Override
    public java.lang.Object apply(
            java.lang.Object t)
    {
        String[] verifyCode = (String[])target;
        VerifyCodeResult paySecret = (VerifyCodeResult)t;
        Intrinsics.checkNotNullParameter(verifyCode, "$verifyCode");
        Intrinsics.checkNotNullParameter(paySecret, "paySecret");
        // A failed result is turned into a RuntimeException carrying its message, and RxJava
        // passes that on as an error.
        if (!paySecret.isSuccess()){
            throw new RuntimeException(paySecret.getMessage());
        }
        String mVerifyCode = paySecret.mVerifyCode;
        Intrinsics.checkNotNullExpressionValue(mVerifyCode, "paySecret.mVerifyCode");
        // The array is filled in place and returned, so the code that created it also sees the
        // code in slot 0.
        verifyCode[0] = mVerifyCode;
        return verifyCode;
    }

    public SelectionCallback(java.lang.Object t)
    {
        super();

        target = t;
    }

    public final java.lang.Object target;

}
