/*
 * Permission requests for an activity or fragment, built on PermissionRequester. The constructor
 * takes the context and fragment manager from the owner; requestPermissions drops permissions
 * already granted and shows the base class's permission dialog for the rest, reporting one
 * Boolean. PermissionHelper adds the notification-permission flow, which may first show a prompt,
 * and a rationale dialog that sends the user to system settings. requestPermission serves Runnable
 * callers through ConfirmRunnableCallback.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.audio3.ExtensionsKt;
import com.lorvevo.app.kge.R;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.core.app.NotificationManagerCompat;
import app.ui.DialogHelper;

import java.util.Arrays;

/**
 * Wraps a LifecycleOwner owner that must be a FragmentActivity or a Fragment; any other owner makes the
 * constructor throw IllegalArgumentException.
 */
public final class PermissionRequester2 extends PermissionRequester {

    public static final class PermissionHelper {

        /**
         * Below API 33 the result comes straight from the enabled state. From API 33, an owner
         * that is neither a Fragment nor an Activity returns without calling onPermissionResult;
         * otherwise the system request runs directly, or after a prompt when a rationale is due.
         */
        public static final void requestNotificationPermission(LifecycleOwner owner, Function1<? super Boolean, Unit> onPermissionResult) {
            // Below API 33 notifications need no runtime permission, only the enabled state counts
            if (Build.VERSION.SDK_INT < 33) {
                Context context = ExtensionsKt.getContextOf(owner);
                onPermissionResult.invoke(NotificationManagerCompat.from(context).areNotificationsEnabled());
                return;
            }
            // Deferred so the same request can run at once or from the prompt's positive button;
            // the requester is created only when it runs, with cancelable false.
            Function0<Unit> requestAction = () -> {
                new PermissionRequester2(owner).requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, false, onPermissionResult);
                return Unit.INSTANCE;
            };
            boolean showRationale;
            // Fragments and activities have separate rationale methods; a FragmentActivity takes
            // the Activity branch.
            if (owner instanceof Fragment) {
                showRationale = ((Fragment) owner).shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            } else if (owner instanceof Activity) {
                showRationale = ((Activity) owner).shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            } else {
                return;
            }
            if (!showRationale) {
                requestAction.invoke();
                return;
            }
            // Built non-cancelable; the negative button reports false without asking the system.
            DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(ExtensionsKt.getContextOf(owner));
            dialogBuilder.setMessage(R.string.dia_warm_prompt);
            dialogBuilder.setTitle(R.string.permission_tips_post_notifications);
            dialogBuilder.positiveCallback = requestAction;
            dialogBuilder.negativeCallback = () -> {
                onPermissionResult.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            };
            dialogBuilder.forceTitle = true;
            dialogBuilder.cancelable = false;
            dialogBuilder.setNegativeText(R.string.negative_text_0);
            dialogBuilder.setPositiveText(R.string.go_to_turn_on);
            dialogBuilder.build().show();

        }

        /**
         * Shows a non-cancelable dialog whose title names the permission. An unknown permission
         * throws IllegalArgumentException and a null one throws NullPointerException from the
         * switch, in both cases before anything is shown.
         */
        public static final void showRationaleDialog(Context context, String permission, Function0<Unit> onConfirmed, Function0<Unit> onCancelled) {
            String string;
            DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(context);
            dialogBuilder.cancelable = false;
            dialogBuilder.setMessage(R.string.permission_09);
            switch (permission) {
                case "android.permission.CAMERA":
                    string = context.getString(R.string.permission_01);
                    break;
                case "android.permission.READ_PHONE_STATE":
                    string = context.getString(R.string.permission_11);
                    break;
                case "android.permission.RECORD_AUDIO":
                    string = context.getString(R.string.permission_03);
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                    // From API 30 the storage permission gets the permission_08_1 label instead.
                    string = context.getString(Build.VERSION.SDK_INT >= 30 ? R.string.permission_08_1 : R.string.permission_08);
                    break;
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                    string = context.getString(R.string.permission_08_2);
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    string = context.getString(R.string.permission_08_3);
                    break;
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN":
                    string = context.getString(R.string.permission_12);
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    string = context.getString(R.string.permission_13);
                    break;
                default:
                    throw new IllegalArgumentException("unknown permission " + permission);
            }
            dialogBuilder.title = context.getString(R.string.permission_10, string);
            dialogBuilder.forceTitle = true;
            dialogBuilder.setNegativeText(R.string.negative_text_0);
            dialogBuilder.textColor = -7566196;
            dialogBuilder.setPositiveText(R.string.permission_00);
            dialogBuilder.negativeCallback = onCancelled;
            // Notification permission opens the notification settings, any other opens the app's
            // detail settings; onConfirmed runs afterwards and may be null.
            dialogBuilder.positiveCallback = () -> {
                if ("android.permission.POST_NOTIFICATIONS".equals(permission)) {
                    ExtensionsKt.openNotificationSettings(context);
                } else {
                    ExtensionsKt.openAppDetailsSettings(context);
                }
                if (onConfirmed != null) {
                    onConfirmed.invoke();
                }
                return Unit.INSTANCE;
            };

            dialogBuilder.build().show();
        }
    }

    /**
     * contextFor throws IllegalArgumentException for any owner that is neither a FragmentActivity
     * nor a Fragment, before managerFor runs.
     */
    public PermissionRequester2(LifecycleOwner owner) {
        super(contextFor(owner), managerFor(owner));
    }

    private static Context contextFor(LifecycleOwner owner) {
        if (owner instanceof FragmentActivity) {
            return (Context) owner;
        }
        // requireContext throws IllegalStateException if the fragment is not attached.
        if (owner instanceof Fragment) {
            // The context comes from requireContext() on the fragment.
            return ((Fragment) owner).requireContext();
        }
        throw new IllegalArgumentException("must be FragmentActivity or Fragment");
    }

    /**
     * True only when ContextCompat reports a result of 0 for the permission.
     */
    public static final boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * A fragment owner uses its child manager, so the permission dialog lives under the fragment
     * that asked.
     */
    private static FragmentManager managerFor(LifecycleOwner owner) {
        if (owner instanceof FragmentActivity) {
            return ((FragmentActivity) owner).getSupportFragmentManager();
        } else if (owner instanceof Fragment) {
            return ((Fragment) owner).getChildFragmentManager();
        } else {
            throw new IllegalArgumentException("must be FragmentActivity or Fragment");
        }
    }

    /**
     * With show false the runnable runs at once with no permission check; with show true,
     * ConfirmRunnableCallback decides, so isCancelableResult false runs it even after a denial.
     */
    public static final void requestPermission(LifecycleOwner owner, String permission, boolean show, boolean isCancelableResult, boolean cancelable, Runnable runnable) {
        if (show) {
            new PermissionRequester2(owner).requestPermissions(new String[]{permission}, cancelable, new ConfirmRunnableCallback(isCancelableResult, runnable));
            return;
        }
        runnable.run();
    }

    public final void requestPermissions(String[] permissions, boolean cancelable, Function1<? super Boolean, Unit> callback) {
        Context context = this.context;
        // A null context or manager ends the call silently; the callback is never invoked.
        if (context == null) {
            return;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            return;
        }
        // Only permissions not yet granted go on; if both of two requested permissions are
        // granted, the list is empty and true is reported with no dialog.
        String[] deniedPermissions = getDeniedPermissions(context, Arrays.copyOf(permissions, permissions.length));
        if (deniedPermissions.length == 0) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        // The base class's dialog is reconfigured on every call: showingResult set, the caller's
        // cancelable flag applied, and the callback wrapped so a grant maps to true and denial or
        // cancel to false.
        PermissionRequester.PermissionDialogFragment dialog = getDialog();
        dialog.showingResult = true;
        dialog.cancelable = cancelable;
        dialog.callback = new PermissionCallback(callback);
        dialog.show(fragmentManager, Arrays.copyOf(deniedPermissions, deniedPermissions.length));
    }
}
