/*
 * Runs a camera preview on a SurfaceView under a CaptureView overlay, with the camera's lifetime
 * tied to the surface callbacks. surfaceCreated opens the camera, picks a preview size, starts
 * preview and autofocus, and arms a one-shot preview callback unless scanning is paused;
 * surfaceDestroyed stops the preview, cancels any decode task and releases the camera. The dialog
 * from showToast re-arms scanning when dismissed, and openUrl hands a URL to the browse screen and
 * closes this one.
 */
package com.daldatia.page.scan;

import androidx.fragment.app.DialogFragment;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import crop.DecodeTask;
import app.crop.ImageSource;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.BaseDialogFragment2;

import com.daldatia.page.scan.view.CaptureView;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import detect.FrameResult;

import geometry.CameraManager;
import geometry.PreviewListener;
import geometry.Size2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScanActivity
        extends ScanInterface.ScanView
        implements SurfaceHolder.Callback, PreviewListener, ImageSource {

    public SurfaceView previewSurface;
    public CaptureView captureView;

    /**
     * Created in onCreate; holds the camera, its state and the requested and chosen preview sizes,
     * and serves as the autofocus and one-shot preview callback.
     */
    public CameraManager cameraManager;
    public Rect cropRect = null;
    public DecodeTask decodeTask;
    /**
     * While true, surfaceCreated leaves the one-shot preview callback unarmed; resumePreview sets
     * it back to false.
     */
    public boolean scanPaused = false;
    public List<String> scanResults;

    /**
     * Passes the URL with 0 to the browse activity, then finishes so the scanner does not stay on
     * the back stack.
     */
    @Override
    public void openUrl(String s) {
        WebViewOfBrowseActivity.start(this, s, 0);
        finish();
    }

    /**
     * Shows an alert dialog rather than a Toast; a null or empty message falls back to the scan_03
     * string.
     */
    @Override
    public void showToast(String message) {
        if (null == message || message.isEmpty()) message = getString(R.string.scan_03);
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.titleRes = R.string.dia_warm_prompt;
        builder.messageText = message;
        builder.firstButtonRes = R.string.dia_ok_str;
        // Dismissing the dialog re-arms the one-shot preview callback, so scanning continues after
        // the user closes it.
        builder.dismissListener = new BaseDialogFragment2.DismissListener() {
            @Override
            public void onFragmentDismissed(DialogFragment fragment) {
                ScanActivity.this.resumePreview();
            }
        };
        builder.showInManager(getSupportFragmentManager());
    }

    /**
     * Builds a ScanResult bound to captureView, so onCreate must have run, and appends it to that
     * view's pendingFrames.
     */
    @Override
    public void onFrame(FrameResult frame) {
        CaptureView view = captureView;
        CaptureView.ScanResult result = view.new ScanResult();
        // keep at most 10 results, dropping the oldest
        if (view.pendingFrames.size() >= 10) {
            view.pendingFrames.poll();
        }
        view.pendingFrames.add(result);
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scan);

        MTopBar tb = getTopBar();
        tb.setCenterTitle(R.string.kuro_tv_scan);
        tb.setLeftIconVisible(true);
        tb.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                ScanActivity.this.finish();
            }
        });


        scanResults = new ArrayList<>();

        previewSurface = findViewById(R.id.sv1);
        captureView = findViewById(R.id.cv1);
        SurfaceHolder previewHolder = previewSurface.getHolder();
        previewHolder.addCallback(this);

        cameraManager = new CameraManager(this);
        // Lets cameraManager call back into this activity through PreviewListener, whose onFrame
        // is implemented above.
        cameraManager.listener = this;
    }

    /**
     *
     * @param holder holder
     * @param format 编码格式
     * @param width 宽
     * @param height 高
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // ignore
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraManager manager = cameraManager;
        // Camera.open() takes the first back-facing camera and returns null when there is none, a
        // case handled after this block.
        Camera camera = Camera.open();
        manager.camera = camera;
        if (camera != null) {
            manager.state = CameraManager.State.OPEN;
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = manager.camera.getParameters();
            Size2 requested = manager.requestedSize;
            Size2 best = new Size2(requested);
            // pick the supported preview size closest to the requested one
            int minDistance = Integer.MAX_VALUE;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                int height = size.height;
                int width = size.width;
                int heightDiff = Math.abs(height - requested.height);
                int heightSquare = Math.abs(height - requested.height) * heightDiff;
                int widthDiff = Math.abs(width - requested.width);
                int distance = Math.abs(width - requested.width) * widthDiff + heightSquare;
                if (distance == 0) {
                    best.height = height;
                    best.width = width;
                    break;
                }
                if (distance < minDistance) {
                    best.height = height;
                    best.width = width;
                    minDistance = distance;
                }
            }
            manager.previewSize = best;
            parameters.setPreviewSize(best.width, best.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            manager.camera.setParameters(parameters);
            try {
                manager.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // ignore
            }
        }

        // Without a camera the screen shows a short message and closes before any preview call.
        Camera opened = cameraManager.camera;
        if (opened == null) {
            Toast.makeText(this, R.string.scan_01, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        cameraManager.state = CameraManager.State.PREVIEW;
        opened.startPreview();
        cameraManager.camera.autoFocus(cameraManager);

        // A one-shot callback fires for the next preview frame only, so it has to be re-armed for
        // each further frame, as resumePreview does.
        if (!scanPaused) {
            cameraManager.camera.setOneShotPreviewCallback(cameraManager);

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Camera camera = cameraManager.camera;
        if (camera != null) {
            camera.stopPreview();
            cameraManager.state = CameraManager.State.OPEN;
        }

        if (null != decodeTask) {
            decodeTask.stopped = true;
            decodeTask.cancel(true);
        }

        Camera openCamera = cameraManager.camera;
        if (openCamera != null) {
            openCamera.setOneShotPreviewCallback(null);
            cameraManager.camera.release();
            cameraManager.state = CameraManager.State.CLOSED;
        }
    }

    /**
     * Expects cameraManager.camera to be set, since it re-arms the callback on it directly.
     */
    public void resumePreview() {
        scanPaused = false;
        cameraManager.camera.setOneShotPreviewCallback(cameraManager);
    }

}
