/*
 * Lets the user take a photo or pick one from the gallery, sends it through ClipImageActivity for
 * cropping, and returns the cropped file path to a PickerCallback. showChooserDialog shows an
 * action sheet whose choices arrive in onCount, which starts either the camera, after a CAMERA
 * permission check, or the gallery. When a FragmentManager is available, result-contract launchers
 * are used and their callbacks start the crop themselves; otherwise plain startActivityForResult
 * is used and handleActivityResult starts the crop for codes 10000 and 10001. On every route the
 * crop result comes back as request code 10002, so the host must forward onActivityResult to
 * handleActivityResult.
 */
package app.picker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.cropimage.ClipImageActivity;

import app.ads.FileUtils;
import app.callback.CountCallback;
import app.data.ItemSpec;
import app.dialog2.PermissionRequester2;
import app.dialog2.PermissionRequester3;
import app.dialog3.ActionSheet;
import app.download.UriPathResolver;
import app.util.KuroAppUtils;
import app.widget.ResultDialogFragment;

import androidx.activity.result.contract.ActivityResultContracts;

import app.audio3.Logger2;
import app.audio3.Toaster;

import java.io.File;
import java.util.ArrayList;

/**
 * 头像/图片选择器：弹出“拍照 / 相册”选择面板，取得图片后交给 ClipImageActivity 裁剪，
 * 再把裁剪后的图片路径回调给上层。
 */
public class ImagePicker implements CountCallback {

    /** 拍照写出的临时文件路径 */
    public final String tempImagePath = FileUtils.getStorageRoot() + "MdkbKge/email/headImg_temp";

    /**
     * Supplies the context and the component that launches intents; getContext prefers activity
     * when both activity and fragment are set.
     */
    public Activity activity = null;
    public Fragment fragment;
    /**
     * A pickerType of 1 builds the three-item sheet, and any other value builds the two-item
     * sheet.
     */
    public int pickerType;

    /**
     * Built on the first showChooserDialog call and reused afterwards, so later changes to
     * pickerType do not change its items.
     */
    public ActionSheet chooserDialog = null;
    public PickerCallback callback = null;

    /**
     * 选择结果回调
     */
    public interface PickerCallback {
        /** 裁剪后的本地图片路径 */
        void onImageResult(String path);

        /**
         * Called from onCount for the item with id 2, which only the pickerType 1 sheet offers.
         */
        void onCancel();
    }

    /**
     * 结果回调适配器：onCancel 默认空
     */
    public static abstract class PickerCallbackAdapter implements PickerCallback {
        @Override
        public void onCancel() {
            // 默认空实现（适配器）
        }
    }

    public ImagePicker(Activity activity, Fragment fragment, PickerCallback callback, int pictType) {
        this.activity = activity;
        this.callback = callback;
        this.fragment = fragment;
        this.pickerType = pictType;
    }

    /** 优先返回 Activity，否则取 Fragment 的 Context。 */
    public static Context getContext(Activity activity, Fragment fragment) {
        // Returns null when both are null; startCapture and checkCameraPermissionAndCapture stop
        // early in that case.
        if (activity != null) {
            return activity;
        } else if (fragment != null) {
            return fragment.getContext();
        }
        return null;
    }

    /**
     * 相册选图：宿主 Activity 有结果接收器时，选图结果经它投递给宿主。
     */
    public static void startAlbum(Activity activity, int reqCode) {
        // Null when the activity is not one of the types ActivityLaunchers knows. The album then
        // opens with no callback, so with a FragmentManager the pick goes to ClipImageActivity
        // instead of to the host.
        ActivityResultReceiver receiver = ActivityLaunchers.resultReceiverFor(activity);
        ActivityResultCallback<Uri> cb = null;
        if (receiver != null) {
            // 选图成功后以 (requestCode, RESULT_OK, GET_CONTENT Intent) 投递结果
            cb = new GetContentResultCallback(receiver, reqCode);
        }
        startAlbumPicker(activity, null, reqCode, cb);
    }

    /** 相册选图：有 FragmentManager 时用结果启动器选图，否则发 ACTION_GET_CONTENT Intent。 */
    public static void startAlbumPicker(Activity activity, Fragment fragment, int reqCode, ActivityResultCallback<Uri> callback) {
        // Needs at least one of activity or fragment; with neither, there is nothing to launch
        // from.
        if (activity == null && fragment == null) {
            return;
        }

        FragmentManager fm = null;
        // A FragmentActivity's own manager is preferred over the fragment's child manager. A plain
        // Activity with no fragment gets no manager and falls through to the Intent route.
        if (activity instanceof FragmentActivity) {
            fm = ((FragmentActivity) activity).getSupportFragmentManager();
        } else if (fragment != null) {
            fm = fragment.getChildFragmentManager();
        }
        if (fm != null) {
            try {
                // 选图合约，结果交给 CropResultCallback
                new ResultDialogFragment<>(new ActivityResultContracts.GetContent()).show(fm, "image/*", null, new CropResultCallback(callback, activity, fragment));
            } catch (Exception e) {
                // Launch failures on this route are only logged, and the Intent route below is not
                // tried.
                e.printStackTrace();
                Logger2.logErrorWithThrowable("UniversalResultLauncher", "startAlbum", e);
            }
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // fragment is non-null whenever activity is null here, because of the check at the top
            // of the method.
            if (activity != null) {
                activity.startActivityForResult(intent, reqCode);
            } else {
                fragment.startActivityForResult(intent, reqCode);
            }
            // The custom open animation is applied only when launching from an activity.
            if (activity != null) {
                activity.overridePendingTransition(R.anim.activity_open, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 回退：无类别的取图Intent
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                if (activity != null) {
                    activity.startActivityForResult(intent, reqCode);
                } else {
                    fragment.startActivityForResult(intent, reqCode);
                }
            } catch (Exception e2) {
                Toaster.showError(
                        HeroApplication.instance,
                        KuroAppUtils.getStringById(R.string.open_album_fail));
            }
        }
    }

    /** 拍照到 path：宿主 Activity 有结果接收器时，拍照结果经它投递给宿主。 */
    public static void startCaptureForPath(Activity activity, String path, int reqCode) {
        // As in startAlbum, a null receiver means the capture result is not delivered to the host,
        // and with a FragmentManager the photo goes straight to cropping.
        ActivityResultReceiver receiver = ActivityLaunchers.resultReceiverFor(activity);
        ActivityResultCallback<Uri> cb = null;
        if (receiver != null) {
            cb = new ImageCaptureResultCallback(receiver, reqCode);
        }
        checkCameraPermissionAndCapture(activity, null, path, reqCode, cb);
    }

    /** 先申请相机权限，授权后拍照。 */
    public static void checkCameraPermissionAndCapture(Activity activity, Fragment fragment, String path, int reqCode, ActivityResultCallback<Uri> callback) {
        Context context = getContext(activity, fragment);
        if (context == null) {
            return;
        }

        String[] permissions = {"android.permission.CAMERA"};

        // The three branches mirror startCapture's choice of launcher. A FragmentActivity or a
        // fragment asks through PermissionRequester3 on the matching FragmentManager and captures
        // only from onGranted, while a plain activity with no fragment is checked directly.
        if (activity instanceof FragmentActivity) {
            PermissionRequester3 requester = new PermissionRequester3();
            requester.setThemeRes(R.string.permission_01);
            requester.setSettingsActionResId(R.string.permission_05);
            requester.callback = new PermissionRequester3.PermissionCallback() {
                @Override
                public void onGranted() {
                    startCapture(activity, fragment, path, reqCode, callback);
                }
            };
            requester.requestPermissions(context.getApplicationContext(), ((FragmentActivity) activity).getSupportFragmentManager(), permissions);
        } else if (fragment != null) {
            PermissionRequester3 requester = new PermissionRequester3();
            requester.setThemeRes(R.string.permission_01);
            requester.setSettingsActionResId(R.string.permission_05);
            requester.callback = new PermissionRequester3.PermissionCallback() {
                @Override
                public void onGranted() {
                    startCapture(activity, fragment, path, reqCode, callback);
                }
            };
            requester.requestPermissions(context.getApplicationContext(), fragment.getChildFragmentManager(), permissions);
        } else {
            // Without the permission only a rationale dialog is shown, and capture is not retried
            // from here.
            if (PermissionRequester2.hasPermission(context, "android.permission.CAMERA")) {
                startCapture(activity, null, path, reqCode, callback);
            } else {
                PermissionRequester2.PermissionHelper.showRationaleDialog(context,
                        "android.permission.CAMERA", null, null);
            }
        }
    }

    /** 拍照到 path：有 FragmentManager 时用拍照合约，否则发 ACTION_IMAGE_CAPTURE Intent。 */
    public static void startCapture(Activity activity, Fragment fragment, String path, int reqCode, ActivityResultCallback<Uri> callback) {
        Context context = getContext(activity, fragment);
        if (context == null) {
            return;
        }

        FragmentManager fm = null;
        if (activity instanceof FragmentActivity) {
            fm = ((FragmentActivity) activity).getSupportFragmentManager();
        } else if (fragment != null) {
            fm = fragment.getChildFragmentManager();
        }
        if (fm != null) {
            try {
                // The parent directory and an empty target file are created before the Uri is
                // built; createNewFile keeps any existing file at that path, such as an earlier
                // temp image.
                FileUtils.ensureParentDir(path);
                File file = new File(path);
                file.createNewFile();
                Uri outUri;
                if (Build.VERSION.SDK_INT < 24) {
                    outUri = Uri.fromFile(file);
                } else {
                    outUri = FileProvider.getUriForFile(context, "com.lorvevo.app.kge.provider", file);
                }
                // 拍照合约，结果交给 CameraPermissionCallback
                new ResultDialogFragment<>(new ActivityResultContracts.TakePicture()).show(fm, outUri, null, new CameraPermissionCallback(callback, outUri, activity, fragment, path));
            } catch (Exception e) {
                // Failures on this route are only logged: no toast is shown and no capture starts.
                e.printStackTrace();
                Logger2.logErrorWithThrowable("UniversalResultLauncher", "startCaptureImpl", e);
            }
            return;
        }

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            File file = new File(path);
            // Unlike the contract route, no file is created here; only the parent directory is
            // made.
            FileUtils.ensureParentDir(path);
            if (Build.VERSION.SDK_INT < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                ContentValues cv = new ContentValues(2);
                // 列名即 MediaStore.Images.Media.MIME_TYPE 与 DATA
                cv.put("mime_type", "image/jpeg");
                cv.put("_data", file.getAbsolutePath());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                if (uri == null) {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            if (activity != null) {
                activity.startActivityForResult(intent, reqCode);
            } else {
                fragment.startActivityForResult(intent, reqCode);
            }
        } catch (Exception e) {
            // Unlike the contract route, a failure here also shows the camera error toast.
            if (Logger2.isLoggingEnabled()) {
                Logger2.logErrorWithThrowable("AlbumAndCaptureDialog", "startCaptureImpl", e);
            }
            Toaster.showFailure(
                    HeroApplication.instance,
                    KuroAppUtils.getStringById(R.string.sorry_carmear_fail));
        }
    }

    /** 启动 ClipImageActivity 裁剪 path 指向的图片（请求码 10002）；Fragment 同理。 */
    public static void startCrop(Activity activity, Fragment fragment, String path) {
        if (activity != null) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.putExtra("path", path);
            activity.startActivityForResult(intent, 10002);
        } else if (fragment != null) {
            Intent intent = new Intent(fragment.getContext(), ClipImageActivity.class);
            intent.putExtra("path", path);
            fragment.startActivityForResult(intent, 10002);
        }
    }

    /**
     * onActivityResult 分派：
     * 10000 拍照后裁剪 tempImagePath；
     * 10001 相册选图后裁剪所选图片；
     * 10002 把裁剪后的路径（"crop_image"）回调给上层。
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancelled camera or crop, stops here without calling
        // onCancel.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 10000 comes from the camera Intent route, where the camera wrote to the path
            // onCount passed, which equals tempImagePath.
            case 10000:
                String path = tempImagePath;
                startCrop(activity, fragment, path);
                break;
            case 10001:
                // Code 10001 comes from the gallery Intent route. The picked Uri is turned into a
                // file path before cropping, so ClipImageActivity gets a path extra here but a uri
                // extra from CropResultCallback.
                String uriPath = UriPathResolver.getInstance().getPathFromUri(data.getData());
                startCrop(activity, fragment, uriPath);
                break;
            case 10002:
                // Code 10002 is the crop result on every route; the reported path is whatever
                // ClipImageActivity stored under crop_image, and it is null if that extra is
                // absent.
                if (callback != null) {
                    callback.onImageResult(data.getStringExtra("crop_image"));
                }
                break;
            default:
                break;
        }
    }

    // ---- 弹出“相册/拍照”底部选择面板 ----
    public void showChooserDialog() {
        if (chooserDialog == null) {
            chooserDialog = new ActionSheet(getContext(activity, fragment), this);
            ArrayList<ItemSpec> sheetItems = new ArrayList<>();

            // For pickerType 1, the items appear in the order 2, 0, 1; those first ItemSpec
            // arguments match the cases in onCount, not the positions in the list.
            if (1 == pickerType) {
                sheetItems.add(new ItemSpec(2, KuroAppUtils.getStringById(R.string.app_action_title_get_big_icon)));
                sheetItems.add(new ItemSpec(0, KuroAppUtils.getStringById(R.string.app_action_title_carmer_big_icon)));
                sheetItems.add(new ItemSpec(1, KuroAppUtils.getStringById(R.string.app_action_title_update_big_icon)));
            } else {
                sheetItems.add(new ItemSpec(0, KuroAppUtils.getStringById(R.string.creame)));
                sheetItems.add(new ItemSpec(1, KuroAppUtils.getStringById(R.string.phone_album)));
            }

            chooserDialog.setItems(sheetItems);
        }
        chooserDialog.dialog.show();
    }

    /**
     * 面板点选分发
     *
     */
    @Override
    public void onCount(int which) {
        switch (which) {
            case 0:
                // The camera starts only when storage is available, because the photo is written
                // under the storage root; otherwise a no-SD toast is shown.
                if (FileUtils.isStorageAvailable()) {
                    // Request code 10000 with a null callback means the contract route crops
                    // straight from the path, while the Intent route comes back through
                    // handleActivityResult.
                    checkCameraPermissionAndCapture(activity, fragment, FileUtils.getStorageRoot() + "MdkbKge/email/headImg_temp", 10000, null);
                } else {
                    Toaster.showFailure(
                            HeroApplication.instance,
                            KuroAppUtils.getStringById(R.string.sorry_no_sd));
                }
                break;
            case 1:
                // Request code 10001 with a null callback: the contract route sends the Uri to
                // ClipImageActivity itself, and the Intent route returns through
                // handleActivityResult.
                startAlbumPicker(activity, fragment, 10001, null);
                break;
            case 2:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            default:
                break;
        }
    }
}
