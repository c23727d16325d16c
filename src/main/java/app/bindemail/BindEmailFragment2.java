/*
 * Drives the email-entry step of binding an email address. It looks up the layout's views,
 * registers itself as click and text listener, and ties the submit button's enabled state and the
 * redo button's visibility to whether the field has text. Submitting hands the typed address to a
 * ValidateEmailCoroutine launched on the BindEmailViewModel, with a callback that moves the host
 * activity on to a BindEmailFragment for that address. The binding field is the shared state:
 * onContentViewCreated must run first, because every other method reads binding and throws if it
 * is still unset.
 */
package app.bindemail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.setup.bindemail.BindEmailActivity;
import com.daldatia.page.setup.bindemail.BindEmailViewModel;

import kotlin.jvm.internal.Intrinsics;

import databinding.FragmentEmailVerificationBinding;

import app.audio3.ExtensionsKt;

import app.ads.FileUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Objects;

public final class BindEmailFragment2 extends BaseViewPresenter implements View.OnClickListener, TextWatcher {
    /**
     * Set only in onContentViewCreated; each later read checks it and throws an
     * UninitializedPropertyAccessException naming binding if the views were never bound.
     */
    public FragmentEmailVerificationBinding binding;
    /**
     * Built on the first getValue from the host activity through ActivityUtils.createViewModel, so
     * the fragment must be attached by then (requireActivity throws otherwise); a null result
     * fails checkNotNull rather than being returned.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(() -> {
        MvpPresenterImpl createViewModel = ActivityUtils.createViewModel(requireActivity(), BindEmailViewModel.class);
        Intrinsics.checkNotNull(createViewModel);
        return (BindEmailViewModel) createViewModel;
    });

    @Override
    public int getLayoutId() {
        return com.lorvevo.app.kge.R.layout.fragment_email_verification;
    }

    @Override
    public void onContentViewCreated() {
        View rootView = getRootView();
        // id of the view being looked up, reported if it is missing
        int missingId = android.R.id.button1;
        // Each lookup is nested inside the previous one, and missingId is moved forward just
        // before it, so a failure names the first view not found; with button1 and input present
        // but redo absent, the exception names the redo id.
        AppCompatButton button = (AppCompatButton) FileUtils.findChildView(rootView, android.R.id.button1);
        if (button != null) {
            missingId = android.R.id.input;
            AppCompatEditText input = (AppCompatEditText) FileUtils.findChildView(rootView, android.R.id.input);
            if (input != null) {
                missingId = android.R.id.redo;
                AppCompatImageButton redo = (AppCompatImageButton) FileUtils.findChildView(rootView, android.R.id.redo);
                if (redo != null) {
                    missingId = android.R.id.summary;
                    AppCompatTextView summary = (AppCompatTextView) FileUtils.findChildView(rootView, android.R.id.summary);
                    if (summary != null) {
                        missingId = android.R.id.title;
                        AppCompatTextView title = (AppCompatTextView) FileUtils.findChildView(rootView, android.R.id.title);
                        if (title != null) {
                            // The root view is cast to ConstraintLayout, so the layout's top-level
                            // view must be one or a ClassCastException follows.
                            this.binding = new FragmentEmailVerificationBinding((ConstraintLayout) rootView, button, input, redo, summary, title);
                            button.setOnClickListener(this);
                            FragmentEmailVerificationBinding currentBinding = this.binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            currentBinding.redo.setOnClickListener(this);
                            FragmentEmailVerificationBinding inputBinding = this.binding;
                            if (inputBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            inputBinding.input.addTextChangedListener(this);
                            FragmentEmailVerificationBinding textBinding = this.binding;
                            if (textBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Runs the watcher once by hand so the starting state matches any text
                            // already in the field: an empty field leaves the button disabled and
                            // passes false for the redo button's visibility.
                            afterTextChanged(textBinding.input.getText());
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // This method and onTextChanged only check their argument; every view update waits for
        // afterTextChanged.
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean hasText;
        // A null editable counts as empty, so null and "" both give hasText false.
        if (editable == null || editable.length() == 0) {
            hasText = false;
        } else {
            hasText = true;
        }
        FragmentEmailVerificationBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.button.setEnabled(hasText);
        FragmentEmailVerificationBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AppCompatImageButton redo = currentBinding.redo;
        Intrinsics.checkNotNullExpressionValue(redo, "binding.redo");
        // The redo button's visibility follows the same flag as the submit button's enabled state,
        // so both change together on every edit.
        ExtensionsKt.setVisibleOrGone(redo, hasText);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        FragmentEmailVerificationBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(view, binding.button)) {
            // The address is read once into a final local, so the callback below uses the text as
            // submitted even if the field changes before the callback runs.
            final String valueOf = String.valueOf(binding.input.getText());
            BindEmailViewModel viewModel = (BindEmailViewModel) this.viewModel$delegate.getValue();
            Objects.requireNonNull(viewModel);
            // The coroutine gets the view model, the address and a callback. When called, the
            // callback replaces this fragment with a BindEmailFragment for that address only if
            // the host is a BindEmailActivity; under any other host, or when detached and
            // getActivity is null, it does nothing. It returns Unit as the Kotlin function type
            // requires.
            ExtensionsKt.launchInLifecycleScopeDefaults(viewModel, null, null, new ValidateEmailCoroutine(viewModel, valueOf, () -> {
                FragmentActivity hostActivity = getActivity();
                BindEmailActivity bindEmailActivity = hostActivity instanceof BindEmailActivity ? (BindEmailActivity) hostActivity : null;
                if (bindEmailActivity != null) {
                    bindEmailActivity.replaceFragment(new BindEmailFragment(valueOf));
                }
                return kotlin.Unit.INSTANCE;
            }), 3);
        } else if (Intrinsics.areEqual(view, binding.redo)) {
            // Clearing the Editable fires this fragment's TextWatcher, so afterTextChanged then
            // disables the submit button and passes false for redo's visibility; a null text is
            // left alone.
            Editable text = binding.input.getText();
            if (text != null) {
                text.clear();
            }
        }
    }
}
