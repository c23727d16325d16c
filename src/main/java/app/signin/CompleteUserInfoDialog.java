/*
 * Full-screen fragment, not cancelable, where a newly signed-in user picks an avatar and enters a
 * nickname before the account is registered. Tapping the head creates an ImagePicker whose
 * AvatarPickCallback writes headPath back into this fragment; onActivityResult forwards activity
 * results to that picker while it is held. Complete rejects an empty nickname, hides the keyboard,
 * then passes headPath, the nickname, the user id and userInfo to the presenter's registerAccount.
 * userInfo must be set beforehand. When the presenter's login LiveData emits, the parent
 * SignInDialog is told the user is signed in.
 */
package app.signin;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.audio3.NotchHelper;
import app.dialog2.KeyboardAwareFragment;
import app.picker.ImagePicker;

import kotlin.jvm.functions.Function0;

import com.daldatia.base.MvpFragment;
import com.daldatia.page.signin.SignInInterface;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CompleteUserInfoDialog extends MvpFragment<SignInInterface.SignInPresenterInterface> implements SignInInterface.SignInViewInterface, View.OnClickListener {
  /**
   * Held only while a pick is in progress: it is set when the head is tapped and cleared by
   * AvatarPickCallback when a result arrives.
   */
  public ImagePicker imagePicker;

  /**
   * Local path of the chosen avatar, or null when none was picked.
   */
  public String headPath;

  /**
   * While this is null, tapping Complete hides the keyboard but registers nothing.
   */
  public UserInfo userInfo;

  public final Lazy nickNameInput$delegate = LazyKt.lazy(new NickNameInputSupplier(this));

  public static final class NickNameInputSupplier extends Lambda implements Function0<AppCompatEditText> {
    private final CompleteUserInfoDialog fragment;

    public NickNameInputSupplier(CompleteUserInfoDialog fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final AppCompatEditText invoke() {
      View view = fragment.viewHelper.findViewById(R.id.complete_user_info_nick_name);
      Intrinsics.checkNotNull(view);
      return (AppCompatEditText) view;
    }
  }

  public static final int DEFAULT_INDEX = 0;

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_complete_user_info;
  }

  @Override
  public int getHeightSpec() {
    // -1 equals ViewGroup.LayoutParams.MATCH_PARENT; together with a width fraction of 1.0, this
    // asks for the whole window.
    return -1;
  }

  @Override
  public float getWidthFraction() {
    return 1.0F;
  }

  @Override
  public int getWindowAnimations() {
    return R.style.Cm_Slide_Right_InOut;
  }

  @Override
  public float getDimAmount() {
    return -1.0F;
  }

  @Override
  public void onInitViews() {
    NotchHelper.INSTANCE.offsetTopByInset(this.findViewById3(R.id.complete_user_info_background), getResources().getDimensionPixelSize(R.dimen.top_bar_height));
    // With cancelable off, the back key and outside taps do not close the dialog; only the close
    // button does.
    setCancelable(false);
    this.viewHelper.setOnClickListeners(this,
        R.id.complete_user_info_close,
        R.id.complete_user_info_head,
        R.id.complete_user_info_complete,
        R.id.complete_user_info_nick_name_clear);
    TextView nickName = getNickNameView();
    Intrinsics.checkNotNullExpressionValue(nickName, "nickName");
    nickName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

      @Override
      public void afterTextChanged(Editable editable) {
        // The clear button shows only while the nickname has at least one character; a null
        // Editable counts as length 0.
        CompleteUserInfoDialog.this.viewHelper.setVisible(R.id.complete_user_info_nick_name_clear, (editable == null ? 0 : editable.length()) > 0);
      }
    });
  }

  @Override
  public void onPresenterAttached(SignInInterface.SignInPresenterInterface presenter) {
    // The new account is signed in once its details are stored: the sign-in dialog that opened this one closes with it.
    presenter.getLoginLiveData().observe(this, user -> ((SignInDialog) requireParentFragment()).onSignedIn());
  }

  public final AppCompatEditText getNickNameView() {
    return (AppCompatEditText) this.nickNameInput$delegate.getValue();
  }

  @Override
  public void onActivityResult(int i, int i2, Intent intent) {
    super.onActivityResult(i, i2, intent);
    ImagePicker picker = this.imagePicker;
    if (picker != null) {
      picker.handleActivityResult(i, i2, intent);
    }
  }

  @Override
  public void onClick(View view) {
    Integer num;
    // A null view gives a null id, which matches no branch, so the tap is ignored.
    if (view != null) {
      num = Integer.valueOf(view.getId());
    } else {
      num = null;
    }
    boolean isEmpty = true;
    if (num != null && num.intValue() == R.id.complete_user_info_close) {
      dismissSafely();
    } else if (num == null || num.intValue() != R.id.complete_user_info_head) {
      if (num != null && num.intValue() == R.id.complete_user_info_complete) {
        CharSequence editableText = getNickNameView().getEditableText();
        // Only emptiness is checked, so a nickname of spaces is passed on.
        if (editableText != null && editableText.length() != 0) {
          isEmpty = false;
        }
        if (isEmpty) {
          viewHelper.showToast(getString(R.string.nick_name_length));
          return;
        }
        KeyboardAwareFragment.hideKeyboard(this, null, 1, null);
        UserInfo info = this.userInfo;
        // Without userInfo nothing is sent, although the keyboard has already been hidden.
        if (info != null) {
          SignInInterface.SignInPresenterInterface presenter = getPresenter3();
          String str = this.headPath;
          String nickNameText = getNickNameView().getEditableText().toString();
          String userId = info.getUserId();
          // A missing user id is sent as an empty string.
          if (userId == null) {
            userId = "";
          }
          // headPath is still null here when no avatar was chosen.
          presenter.registerAccount(str, nickNameText, userId, info);
        }
      } else if (num != null && num.intValue() == R.id.complete_user_info_nick_name_clear) {
        getNickNameView().getEditableText().clear();
      }
    } else {
      // Each head tap makes a new picker that replaces the earlier one, so only the latest picker
      // gets activity results.
      ImagePicker picker = new ImagePicker(null, this, new AvatarPickCallback(this), 0);
      this.imagePicker = picker;
      picker.showChooserDialog();
    }
  }
}
