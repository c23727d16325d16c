/*
 * Runs the room-password screen. onCreate sends a first verifyPassword request with the room id
 * and verify type from the intent and an empty password, and onPresenterReady starts observing the
 * view model's result. Ten digit keys append characters from their view tags into a shared
 * StringBuilder and mark the matching indicator views selected. The fourth digit makes the entry
 * be hashed and sent with type 2. Errors come back through showToast, which either closes the
 * screen or clears the entry and shows an alert.
 */
package com.daldatia.page.live.verify;

import android.os.Bundle;
import android.view.View;

import kotlin.collections.CollectionsKt;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.lorvevo.app.kge.R;

import app.dialog3.IosAlertBuilder;

import kotlin.jvm.functions.Function0;

import app.audio3.NotchHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.dialog2.LiveDataObserver;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.util3.ListUtil;

public final class VerifyActivity extends MvpActivity implements VerifyInterface.VerifyEvents, View.OnClickListener {
    public static final int DEFAULT_VALUE;
    /**
     * Lazily collects the four digit-indicator views in entry order, so index i belongs to the
     * i-th entered digit. Each view lazy must first be read after setContentView, because a
     * missing view fails checkNotNull.
     */
    public final Lazy digitViews$delegate;
    /**
     * Holds the digits entered so far, from 0 to 4 characters. onClick only appends while the
     * buffer is shorter than 4, and delete or clearPassword shrink it.
     */
    public final Lazy passwordBuilder$delegate = LazyKt.lazy(VerifyPasswordInit.INSTANCE);
    /**
     * Intent extras are read once, on first use; a missing "room_id" or "verify_type" gives 0.
     */
    public final Lazy roomId$delegate;
    public final Lazy rootView$delegate;
    public final Lazy verifyType$delegate;

    static {
        DEFAULT_VALUE = 0;
    }

    public VerifyActivity() {
        final class RoomIdProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return VerifyActivity.this.getIntent().getIntExtra("room_id", 0);
            }

            RoomIdProvider() {
                super(0);
            }
        }
        this.roomId$delegate = LazyKt.lazy(new RoomIdProvider());
        final class VerifyTypeProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return VerifyActivity.this.getIntent().getIntExtra("verify_type", 0);
            }

            VerifyTypeProvider() {
                super(0);
            }
        }
        this.verifyType$delegate = LazyKt.lazy(new VerifyTypeProvider());
        final class VerifyDigitViews extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View[] views = new View[4];
                View view = VerifyActivity.findView(VerifyActivity.this, R.id.verify_room_iv3);
                Intrinsics.checkNotNull(view);
                views[0] = view;
                View view1 = VerifyActivity.findView(VerifyActivity.this, R.id.verify_room_iv4);
                Intrinsics.checkNotNull(view1);
                views[1] = view1;
                View view2 = VerifyActivity.findView(VerifyActivity.this, R.id.verify_room_iv5);
                Intrinsics.checkNotNull(view2);
                views[2] = view2;
                View view3 = VerifyActivity.findView(VerifyActivity.this, R.id.verify_room_iv6);
                Intrinsics.checkNotNull(view3);
                views[3] = view3;
                return ListUtil.listOfVarargs(views);
            }

            VerifyDigitViews() {
                super(0);
            }
        }
        this.digitViews$delegate = LazyKt.lazy(new VerifyDigitViews());
        final class RootViewProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View view = VerifyActivity.findView(VerifyActivity.this, R.id.verify_room_root);
                Intrinsics.checkNotNull(view);
                return view;
            }

            RootViewProvider() {
                super(0);
            }
        }
        this.rootView$delegate = LazyKt.lazy(new RootViewProvider());
    }

    public static final View findView(VerifyActivity activity, int id) {
        return activity.viewDelegate.findViewById(id);
    }

    public final StringBuilder getPasswordBuilder() {
        return (StringBuilder) this.passwordBuilder$delegate.getValue();
    }

    public final List<View> getDigitViews() {
        return (List) this.digitViews$delegate.getValue();
    }

    public final View getRootView() {
        return (View) this.rootView$delegate.getValue();
    }

    @Override
    public void showToast(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // A visibility other than 0 (View.VISIBLE) means the entry screen is hidden, so the error
        // is shown as a toast and the activity finishes. Otherwise the user stays on the screen to
        // retry.
        if (getRootView().getVisibility() != 0) {
            this.viewDelegate.showToast(error);
            finish();
            return;
        }
        // Clearing first resets both the buffer and the indicators. After the alert, the next four
        // taps form a fresh entry instead of being ignored by a full buffer.
        clearPassword();
        IosAlertBuilder builder = new IosAlertBuilder(this, null);
        builder.setCancelable2(false);
        builder.setTitleStyle(null, 1);
        builder.setMessage(error);
        String string = getString(R.string.dia_ok_str);
        builder.setButtons(string, null);
        builder.show();
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        VerifyInterface.VerifyView verifyViewModel = (VerifyInterface.VerifyView) viewModel;
        // With this activity as lifecycle owner, results are delivered only while the activity's
        // lifecycle allows it.
        verifyViewModel.getVerifyResult().observe(this, new LiveDataObserver(this, 4));
    }

    @Override
    public void onClick(View v) {
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        // A null view gives a null id and matches no branch, so the click is ignored. The back
        // button verify_room_iv1 leaves through onBackPressed, and every other id is handled
        // inside this branch.
        if (valueOf == null || valueOf.intValue() != R.id.verify_room_iv1) {
            // The chain below ORs the ten digit-key ids into isNumber. Once it is true, every
            // later check keeps it true, so it ends true for any of verify_room_num_0 to
            // verify_room_num_9.
            boolean isNumber = (valueOf != null && valueOf.intValue() == R.id.verify_room_num_1) || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_2);
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_3)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_4)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_5)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_6)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_7)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_8)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_9)) {
                isNumber = true;
            }
            if (isNumber || (valueOf != null && valueOf.intValue() == R.id.verify_room_num_0)) {
                isNumber = true;
            }
            if (isNumber) {
                if (getPasswordBuilder().length() < 4) {
                    // The digit text comes from the key's String tag, not its id. A key whose tag
                    // is not a String adds nothing and selects no indicator.
                    Object tag = v.getTag();
                    String tagVal = tag instanceof String ? (String) tag : null;
                    if (tagVal != null) {
                        getPasswordBuilder().append(tagVal);
                        // After the append, the length is the 1-based position of the new digit,
                        // so length - 1 is its indicator index. For example, going from "12" to
                        // "123" selects index 2, the third view. getOrNull skips the selection if
                        // the list is shorter.
                        View currentPassword = CollectionsKt.getOrNull(getDigitViews(), getPasswordBuilder().length() - 1);
                        if (currentPassword != null) {
                            currentPassword.setSelected(true);
                        }
                    }
                    // This check runs right after the append, so the tap that enters the fourth
                    // digit also submits. For example, "123" plus "7" gives length 4 and is sent
                    // at once. The buffer is not cleared here, so later digits are ignored until
                    // delete or clearPassword shortens it.
                    if (4 == getPasswordBuilder().length()) {
                        VerifyInterface.VerifyView viewModel = (VerifyInterface.VerifyView) getPresenter4();
                        int intValue = ((Number) this.roomId$delegate.getValue()).intValue();
                        String sb = getPasswordBuilder().toString();
                        Intrinsics.checkNotNullExpressionValue(sb, "passwordBuilder.toString()");
                        // The password is sent as the hex MD5 digest of the entered digits
                        String paw = "";
                        try {
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            byte[] bpaw = sb.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bpaw, "this as java.lang.String).getBytes(charset)");
                            byte[] bytes = digest.digest(bpaw);
                            StringBuffer hexString = new StringBuffer();
                            Intrinsics.checkNotNullExpressionValue(bytes, "bytes");
                            int length = bytes.length;
                            int i = 0;
                            while (i < length) {
                                byte b = bytes[i];
                                // Masking with 0xff makes the byte unsigned before conversion, so
                                // -1 becomes "ff" rather than a sign-extended value.
                                String hex = Integer.toHexString(b & 0xff);
                                String hexStr = hex;
                                // Bytes below 16 print as one hex digit and get a leading "0", so
                                // 0x0a becomes "0a". This keeps two characters per byte, which is
                                // 32 characters for the 16-byte digest.
                                StringBuilder append = new StringBuilder().append(hexStr.length() < 2 ? "0" : "");
                                hexString.append(append.append(hexStr).toString());
                                i++;
                            }
                            String stringBuffer = hexString.toString();
                            Intrinsics.checkNotNullExpressionValue(stringBuffer, "{\n        val digest = M…ngBuffer.toString()\n    }");
                            paw = stringBuffer;
                        } catch (Exception e) {
                        }
                        // A completed entry is sent with type 2 and the intent's room id, whatever
                        // verify type onCreate used. If the digest throws, paw keeps its initial
                        // empty value.
                        viewModel.verifyPassword(intValue, 2, paw);
                    }
                }
            } else if (valueOf != null && valueOf.intValue() == R.id.verify_room_num_del && getPasswordBuilder().length() > 0) {
                getPasswordBuilder().deleteCharAt(getPasswordBuilder().length() - 1);
                // After the removal, the new length is the index of the indicator just vacated.
                // For example, "123" becomes "12" and index 2 is deselected.
                View update = CollectionsKt.getOrNull(getDigitViews(), getPasswordBuilder().length());
                if (update != null) {
                    update.setSelected(false);
                }
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the base class's onCreate already sees it.
        this.useTransition = false;
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(17170445);
        setContentView(R.layout.kr_activity_verify_room);
        // This must follow setContentView, which creates the back button that NotchHelper offsets
        // by the top inset.
        NotchHelper.INSTANCE.offsetTopByInset(findChildView(R.id.verify_room_iv1), 0);
        VerifyInterface.VerifyView viewModel = (VerifyInterface.VerifyView) getPresenter4();
        Intrinsics.checkNotNullExpressionValue(viewModel, "viewModel");
        // This first request is sent before any digit is entered. Its result arrives in the same
        // result LiveData that onPresenterReady observes.
        viewModel.verifyPassword(((Number) this.roomId$delegate.getValue()).intValue(), ((Number) this.verifyType$delegate.getValue()).intValue(), "");
    }

    /**
     * Empties the buffer and deselects each selected indicator. The selected views are gathered
     * first and updated in a second pass.
     */
    public final void clearPassword() {
        StringsKt.clear(getPasswordBuilder());
        List<View> selectedViews = new ArrayList<>();
        for (View view : getDigitViews()) {
            if (view.isSelected()) {
                selectedViews.add(view);
            }
        }
        for (View view : selectedViews) {
            view.setSelected(false);
        }
    }
}
