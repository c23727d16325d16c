/*
 * Screen that shows the email bind and login state and leads into binding. onContentViewCreated
 * builds the binding and makes this fragment the click listener of the bind button and the
 * explanatory text. It then starts EmailBindStatusCoroutine on the view model, while bindViewModel
 * starts two lifecycle-scoped observers for the email and button state. Pressing the bind button
 * swaps in BindEmailFragment2 when the host is BindEmailActivity. Pressing the explanatory text
 * opens the current getCodeInputFlow value in WebViewOfBrowseActivity when that value is not
 * empty.
 */
package app.bindemail;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import app.ads.FileUtils;
import app.audio3.ExtensionsKt;
import app.databinding.EmailInformationBinding;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.setup.bindemail.BindEmailActivity;
import com.daldatia.page.setup.bindemail.BindEmailInterface;
import com.daldatia.page.setup.bindemail.BindEmailViewModel;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BindEmailInformationFragment extends BaseViewPresenter implements View.OnClickListener {
    public static final int INITIAL_VALUE = 0;

    /**
     * Assigned in onContentViewCreated; onClick throws an uninitialized-property exception if a
     * click arrives before that.
     */
    public EmailInformationBinding binding;

    /**
     * Resolved lazily through ViewModelLoader, so the first access needs the fragment attached to
     * an activity.
     */
    public final Lazy viewModel;

    public BindEmailInformationFragment() {
        this.viewModel = LazyKt.lazy(new ViewModelLoader(this));
    }

    public final BindEmailViewModel getViewModel() {
        return (BindEmailViewModel) this.viewModel.getValue();
    }

    @Override
    public void bindViewModel(MvpPresenterImpl<?, ?> viewModel) {
        Intrinsics.checkNotNullParameter((MvpPresenterImpl) viewModel, "viewModel");
        // Both observers run in this fragment's lifecycle scope; the view model argument is only
        // null-checked.
        ExtensionsKt.launchInLifecycleOwnerScope(this, null, null, new EmailInformationEmailObserver(this), 3);
        ExtensionsKt.launchInLifecycleOwnerScope(this, null, null, new EmailInformationButtonObserver(this), 3);
    }

    @Override
    public void onContentViewCreated() {
        View view = getRootView();
        // i is moved to each ID just before its lookup, so when a lookup returns null, i already
        // names the missing view for the exception at the end.
        int i = R.id.bind_email;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) FileUtils.findChildView(view, R.id.bind_email);
        if (linearLayoutCompat != null) {
            i = R.id.btn_bind_email;
            AppCompatButton appCompatButton = (AppCompatButton) FileUtils.findChildView(view, R.id.btn_bind_email);
            if (appCompatButton != null) {
                i = R.id.email_state;
                AppCompatTextView appCompatTextView = (AppCompatTextView) FileUtils.findChildView(view, R.id.email_state);
                if (appCompatTextView != null) {
                    i = R.id.explanatory_clause;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) FileUtils.findChildView(view, R.id.explanatory_clause);
                    if (appCompatTextView2 != null) {
                        i = R.id.login;
                        LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) FileUtils.findChildView(view, R.id.login);
                        if (linearLayoutCompat2 != null) {
                            i = R.id.login_state;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) FileUtils.findChildView(view, R.id.login_state);
                            if (appCompatTextView3 != null) {
                                this.binding = new EmailInformationBinding((LinearLayoutCompat) view, linearLayoutCompat, appCompatButton, appCompatTextView, appCompatTextView2, linearLayoutCompat2, appCompatTextView3);
                                // The local button is used directly because it is the same view
                                // stored in the binding as btnBindEmail.
                                appCompatButton.setOnClickListener(this);
                                EmailInformationBinding emailInformationBinding = this.binding;
                                if (emailInformationBinding != null) {
                                    emailInformationBinding.explanatoryClause.setOnClickListener(this);
                                    BindEmailViewModel model = getViewModel();
                                    Objects.requireNonNull(model);
                                    // Status loading starts each time the content view is created,
                                    // after both click listeners are set.
                                    ExtensionsKt.launchInLifecycleScopeDefaults(model, null, null, new EmailBindStatusCoroutine(model), 3);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(view.getResources().getResourceName(i))));
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        EmailInformationBinding emailInformationBinding = this.binding;
        if (emailInformationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (Intrinsics.areEqual(view, emailInformationBinding.btnBindEmail)) {
            FragmentActivity activity = requireActivity();
            // Any other host activity makes the bind click do nothing.
            BindEmailActivity bindEmailActivity = activity instanceof BindEmailActivity ? (BindEmailActivity) activity : null;
            if (bindEmailActivity != null) {
                bindEmailActivity.replaceFragment(new BindEmailFragment2());
            }
        } else {
            EmailInformationBinding emailInformationBinding2 = this.binding;
            if (emailInformationBinding2 != null) {
                if (Intrinsics.areEqual(view, emailInformationBinding2.explanatoryClause)) {
                    // The current string of getCodeInputFlow is passed to WebViewOfBrowseActivity;
                    // an empty string opens nothing.
                    String str = getViewModel().getCodeInputFlow().getValue();
                    if (str.length() > 0) {
                        WebViewOfBrowseActivity.startFromFragment(this, str);
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Lazy initializer that asks ActivityUtils.createViewModel for a BindEmailViewModel using the
     * host activity; a null result fails checkNotNull.
     */
    private static final class ViewModelLoader extends cq.Lambda implements Function0 {
        final BindEmailInformationFragment fragment;

        ViewModelLoader(BindEmailInformationFragment fragment) {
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

    @Override
    public int getLayoutId() {
        // The layout must contain bind_email, btn_bind_email, email_state, explanatory_clause,
        // login and login_state, because onContentViewCreated throws on the first one missing.
        return R.layout.fragment_email_information;
    }
}
