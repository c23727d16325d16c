/*
 * Screen where the user types the verification code sent to an email address that is fixed when
 * the fragment is built. onContentViewCreated builds the binding, shows the address, and registers
 * this fragment as text watcher and click listener. afterTextChanged then resizes the input text
 * and enables the confirm button only at the exact code length. Clicking that button runs
 * BindEmailCoroutine on the view model with the address and the typed code, and hands it
 * SuccessDialogAction, whose dialog callback BindSuccessAction pops the back stack. The cmd_resend
 * command sends a new code, and bindViewModel starts EmailBindingCountdownObserver.
 */
package app.bindemail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio3.ExtensionsKt;
import app.ads.FileUtils;
import app.databinding.EmailBindingBinding;
import app.download3.ChatLinkListener;
import app.ui.DialogHelper;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.ScreenWidth;
import com.daldatia.page.setup.bindemail.BindEmailInterface;
import com.daldatia.page.setup.bindemail.BindEmailViewModel;
import com.lorvevo.app.kge.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BindEmailFragment extends BaseViewPresenter implements View.OnClickListener,
        ChatLinkListener, TextWatcher {
    public static final int INITIAL_VALUE = 0;

    /**
     * Set in onContentViewCreated; every method that reads it throws an uninitialized-property
     * exception if called before then.
     */
    public EmailBindingBinding binding;

    public final String email;

    /**
     * Resolved on the first getViewModel call through ViewModelLoader, which calls
     * requireActivity, so the fragment must be attached by then.
     */
    public final Lazy viewModel;

    /**
     * A null email is rejected here; the same address is shown on screen and sent with both the
     * resend and the bind request.
     */
    public BindEmailFragment(String email2) {
        Intrinsics.checkNotNullParameter(email2, "email");
        this.email = email2;
        this.viewModel = LazyKt.lazy(new ViewModelLoader(this));
    }

    public final BindEmailViewModel getViewModel() {
        return (BindEmailViewModel) this.viewModel.getValue();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EmailBindingBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value getDimension
            // returns; null or empty text uses text_size_14 and any typed text uses text_size_18.
            binding2.input.setTextSize(0, getResources().getDimension((editable == null || editable.length() == 0) ? R.dimen.text_size_14 : R.dimen.text_size_18));
            EmailBindingBinding emailBindingBinding = this.binding;
            if (emailBindingBinding != null) {
                // The button is enabled only when the length equals verification_code_length. For
                // example, with a length of 6, five characters leave it disabled and six enable
                // it. A null editable disables it.
                emailBindingBinding.button1.setEnabled(editable == null || getResources().getInteger(R.integer.verification_code_length) != editable.length() ? false : true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public void bindViewModel(MvpPresenterImpl<?, ?> viewModel) {
        Intrinsics.checkNotNullParameter((MvpPresenterImpl) viewModel, "viewModel");
        // Starts EmailBindingCountdownObserver in this fragment's lifecycle scope; the passed view
        // model is only null-checked and is not used otherwise.
        ExtensionsKt.launchInLifecycleOwnerScope(this, null, null, new EmailBindingCountdownObserver(this), 3);
    }

    @Override
    public void onCommand(View v, String cmd) {
        Intrinsics.checkNotNullParameter(v, "view");
        // Only cmd_resend is handled; any other command string, or null, does nothing.
        if (Intrinsics.areEqual(cmd, "cmd_resend")) {
            BindEmailInterface.BindEmailPresenter parentViewModel = (BindEmailInterface.BindEmailPresenter) getViewModel();
            Intrinsics.checkNotNullExpressionValue(parentViewModel, "parentViewModel");
            // A resend requests a new code with no callback.
            parentViewModel.sendEmailCode(this.email, null);
        }
    }

    @Override
    public void onCommandLongClick(View v, String cmd) {
    }

    @Override
    public void onContentViewCreated() {
        View view = getRootView();
        // Each required child is looked up in turn, and the first one that is missing sets i to
        // its ID and falls through to the exception at the end.
        AppCompatButton appCompatButton = (AppCompatButton) FileUtils.findChildView(view, android.R.id.button1);
        // Starts as content's ID because the content lookup is the one failure branch that does
        // not reassign i.
        int i = android.R.id.content;
        if (appCompatButton != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) FileUtils.findChildView(view, android.R.id.content);
            if (appCompatTextView != null) {
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) FileUtils.findChildView(view, android.R.id.hint);
                if (appCompatTextView2 != null) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) FileUtils.findChildView(view, android.R.id.input);
                    if (appCompatEditText != null) {
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) FileUtils.findChildView(view, android.R.id.summary);
                        if (appCompatTextView3 != null) {
                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) FileUtils.findChildView(view, android.R.id.title);
                            if (appCompatTextView4 != null) {
                                this.binding = new EmailBindingBinding((ConstraintLayout) view, appCompatButton, appCompatTextView, appCompatTextView2, appCompatEditText, appCompatTextView3, appCompatTextView4);
                                AppCompatTextView appCompatTextView5 = appCompatTextView;
                                appCompatTextView5.setText(this.email);
                                EmailBindingBinding emailBindingBinding = this.binding;
                                if (emailBindingBinding != null) {
                                    // LinkMovementMethod lets the link spans in linkText receive
                                    // clicks instead of being plain text.
                                    emailBindingBinding.linkText.setMovementMethod(new LinkMovementMethod());
                                    EmailBindingBinding emailBindingBinding2 = this.binding;
                                    if (emailBindingBinding2 != null) {
                                        emailBindingBinding2.input.addTextChangedListener(this);
                                        EmailBindingBinding emailBindingBinding3 = this.binding;
                                        if (emailBindingBinding3 != null) {
                                            // Runs the watcher once by hand so the text size and
                                            // button state match any text already in the field
                                            // before the first edit.
                                            afterTextChanged(emailBindingBinding3.input.getText());
                                            EmailBindingBinding emailBindingBinding4 = this.binding;
                                            if (emailBindingBinding4 != null) {
                                                emailBindingBinding4.button1.setOnClickListener(this);
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                i = android.R.id.title;
                            }
                        } else {
                            i = android.R.id.summary;
                        }
                    } else {
                        i = android.R.id.input;
                    }
                } else {
                    i = android.R.id.hint;
                }
            }
        } else {
            i = android.R.id.button1;
        }
        // The message names the resource of the first view that was not found, such as the full
        // name of android:id/summary when that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(view.getResources().getResourceName(i))));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        EmailBindingBinding emailBindingBinding = this.binding;
        if (emailBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (Intrinsics.areEqual(view, emailBindingBinding.button1)) {
            BindEmailViewModel model = getViewModel();
            String str = this.email;
            EmailBindingBinding emailBindingBinding2 = this.binding;
            if (emailBindingBinding2 != null) {
                // String.valueOf turns a null Editable into the text "null" rather than throwing.
                String code = String.valueOf(emailBindingBinding2.input.getText());
                SuccessDialogAction onSuccess = new SuccessDialogAction(this);
                Objects.requireNonNull(model);
                Intrinsics.checkNotNullParameter(str, "email");
                // The bind runs as BindEmailCoroutine in the view model's lifecycle scope, and the
                // success dialog appears only when that coroutine invokes onSuccess.
                ExtensionsKt.launchInLifecycleScopeDefaults(model, null, null, new BindEmailCoroutine(model, str, code, onSuccess), 3);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    /**
     * Lazy initializer that fetches the BindEmailViewModel from ActivityUtils.createViewModel
     * using the host activity; it throws if the fragment is not attached.
     */
    private static final class ViewModelLoader extends cq.Lambda implements Function0 {
        final BindEmailFragment fragment;

        ViewModelLoader(BindEmailFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            MvpPresenterImpl createViewModel = ActivityUtils.createViewModel(this.fragment.requireActivity(), BindEmailViewModel.class);
            Intrinsics.checkNotNull(createViewModel);
            return (BindEmailViewModel) createViewModel;
        }
    }

    // Shows the success dialog once the email is bound
    private static final class SuccessDialogAction extends cq.Lambda implements Function0 {
        /**
         * Only used inside invoke to reach the context and to build BindSuccessAction.
         */
        final BindEmailFragment fragment;

        SuccessDialogAction(BindEmailFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            // A detached fragment has no context, so no dialog is shown, but Unit is still
            // returned.
            Context context = this.fragment.getContext();
            if (context != null) {
                BindEmailFragment bindEmailFragment = this.fragment;
                DialogHelper instance = DialogHelper.INSTANCE;
                // Theme 0 keeps the context's own theme. applyOverrideConfiguration must run
                // before the wrapper's resources are first used, or it throws.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(context, 0);
                wrapper.applyOverrideConfiguration(ActivityUtils.createScaledConfiguration(context, ScreenWidth.WIDTH_420));
                // BindSuccessAction is passed as the dialog's action, and it pops the parent
                // fragment manager's back stack.
                instance.showMessageRes(wrapper, R.string.succ, R.string.bind_email, false, new BindSuccessAction(bindEmailFragment));
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must hold android:id button1, content, hint, input, summary and title,
        // because onContentViewCreated throws if any of them is missing.
        return R.layout.fragment_email_binding;
    }
}
