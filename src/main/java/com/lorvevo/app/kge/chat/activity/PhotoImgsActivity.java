/*
 * Shows a grid of device photos grouped by folder and lets the user switch folders through a popup
 * list. onCreate picks the read permission for the Android version and passes it with a
 * GenerateCaptchaTask to requestPermissionsThen. When the handler receives a message, it dismisses
 * the progress dialog, builds the folder popup from photoRepository and shows the "All" album.
 * showAlbum needs that popup to exist, since every call to it dismisses the popup. A RESULT_OK
 * answer to request 1000 is passed straight back to this activity's caller.
 */
package com.lorvevo.app.kge.chat.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import app.chat.photo.PhotoAlbumStore;

import com.daldatia.base.BasePresenter;
import com.lorvevo.app.kge.R;

import java.util.List;

import app.chat.ui.PhotoPopupDismissListener;
import app.chat.ui.PhotoCloseListener;
import app.chat.ui.PhotoPopupShowListener;

import maps.MapEntries;

import app.gallery.PhotoDirectoryPopup;

import app.chat.adapter.PhotoImgAdapter;

import task.GenerateCaptchaTask;

public class PhotoImgsActivity extends BasePresenter implements PhotoDirectoryPopup.DirectoryListener {

    public static final int DEFAULT_MODE = 0;
    public TextView chooseDirView,  totalCountView;
    public GridView gridView;

    public ProgressDialog progressDialog;

    /**
     * Supplies the folder list for the popup and the photo list for each album shown in the grid.
     */
    public PhotoAlbumStore photoRepository = new PhotoAlbumStore();

    public PhotoDirectoryPopup dirPopup;
    public int screenHeight;

    /**
     * Album on screen; it is null until the first showAlbum, so the first "All" request is never
     * treated as a repeat.
     */
    public String currentDir = null;

    public RelativeLayout dirSelectBackground, bottomLayout;

    public int inputType = 0;

    /**
     * Built with no Looper argument while the activity is constructed, so messages are handled on
     * that thread, where touching views is allowed.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            //初始化弹出列表框
            dirPopup = new PhotoDirectoryPopup(-1, (int) (screenHeight * 0.7), MapEntries.getDirectories(photoRepository), LayoutInflater.from(PhotoImgsActivity.this.getApplicationContext()).inflate(R.layout.chat_photos_list_dir, null));

            dirPopup.setOnDismissListener(new PhotoPopupDismissListener(PhotoImgsActivity.this));
            dirPopup.listener = PhotoImgsActivity.this;
            // The bottom bar opens the folder list.
            bottomLayout.setOnClickListener(new PhotoPopupShowListener(PhotoImgsActivity.this));
            showAlbum("All");
        }
    };
    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, and RESULT_OK for any request code other than 1000, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // The returned Intent is handed on unchanged, and finishing this activity
                    // sends it to the caller.
                    setResult(RESULT_OK,data);
                    PhotoImgsActivity.this.finish();

                    break;
            }
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_phtoto_imgs_main_activity);
        inputType = getIntent().getIntExtra("inputType",0);
        DisplayMetrics outMetrics =new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        this.screenHeight = outMetrics.heightPixels;

        this.dirSelectBackground = findViewById(R.id.id_dir_sel_bg);
        this.gridView = findViewById(R.id.id_gridView);
        this.chooseDirView = findViewById(R.id.id_choose_dir);
        this.totalCountView = findViewById(R.id.id_total_count);
        this.bottomLayout = findViewById(R.id.id_bottom_ly);

        ImageButton cancelImgButton = findViewById(R.id.photos_imgs_back);
        cancelImgButton.setOnClickListener(new PhotoCloseListener(this));

        this.totalCountView.setVisibility(View.GONE);
        this.findViewById(R.id.id_send_imgs).setVisibility(View.GONE);

        String permissNames = null;
        // From API 33 (Android 13), image access is asked for with READ_MEDIA_IMAGES in place of
        // the broad storage read permission, so the permission chosen depends on the running
        // version.
        if (Build.VERSION.SDK_INT >= 33) {
            permissNames = Manifest.permission.READ_MEDIA_IMAGES;

        }else{
            permissNames = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        GenerateCaptchaTask task = new GenerateCaptchaTask(this, 2);
        requestPermissionsThen(task, permissNames);
    }

    //选择照片集，默认所有照片
    public void showAlbum(String albumName) {
        // Picking the album already on screen only closes the popup and keeps the current adapter.
        if (albumName.equals(this.currentDir)) {
            this.dirPopup.dismiss();
            return;
        }
        this.currentDir = albumName;
        List<PhotoAlbumStore.PhotoItem> albumList = this.photoRepository.getPhotos(albumName);
        // An empty album shows a short toast but still gets an adapter below, so the grid is
        // replaced rather than left showing the previous album.
        if (albumList == null || albumList.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), AppUtils.getStringById(R.string.scan_none_photo), Toast.LENGTH_SHORT).show();
        }
        final PhotoImgAdapter gridAdapter = new PhotoImgAdapter(getApplicationContext(), albumList, R.layout.chat_photos_grid_item);
        gridAdapter.activity = this;
        gridView.setAdapter(gridAdapter);
        Resources res = getResources();
        // The internal key "All" is shown as the localized all-photos string; any other album
        // shows its own name.
        chooseDirView.setText(Intrinsics.areEqual(albumName, "All")? res.getString(R.string.all_photo) : albumName);
        this.dirPopup.dismiss();
    }



    public interface ImageSelectCallback {
    }
}
