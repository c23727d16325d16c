/*
 * Runs the photo picker screen in two modes, chosen by the "folder" extra. Without it, the screen
 * lists album folders loaded by the presenter; with it, the screen shows that folder's photos in a
 * four-column grid with multi-select. Tapping a folder starts another instance of this activity
 * for request 1001 and passes the selection limit along. When that child returns RESULT_OK, its
 * result is forwarded and this screen finishes, so the chosen photos reach the original caller.
 * The top bar's right action changes with the selection count, and confirming goes through the
 * presenter back to returnSelectedPhotos.
 */
package com.daldatia.widget.photopicker;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import adapter.ListBackedAdapter;
import adapter.SelectionCallback;

import app.dialog2.AlertDialogBuilder;

import app.audio3.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class PhotoListActivity extends PhotoListInterface.PhotoListView implements SelectionCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Null in album-list mode. When set from the extra, it selects the grid layout and selection
     * mode and makes onLoadPage skip loading.
     */
    public PhotoFolders.PhotoFolder folder;

    public MTopBar.OnTopBarClickListener backListener;

    public MTopBar.OnTopBarClickListener doneListener;


    public int maxCount;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Only a folder's photos use the four-column grid; the album list keeps the base layout
        // manager.
        if (Utils.isNotNull(folder)) {
            return new GridLayoutManager(this, 4);
        }
        return super.createLayoutManager();
    }

    @Override
    public PhotoListAdapter createAdapter() {
        // The activity is the adapter's selection callback, so count changes and limit hits are
        // reported back here.
        PhotoListAdapter adapter = new PhotoListAdapter(this);
        adapter.listener = this;
        return adapter;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public void returnSelectedPhotos(List<PhotoFolders.Photo> photos) {
        Intent data = new Intent();
        // The caller reads the chosen photos under the key "photos".
        data.putExtra("photos", (Serializable) photos);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBindItemView(View itemView, Object data, int position) {
        // Only a folder item opens a new instance of this screen. Photo items do nothing here.
        if (data instanceof PhotoFolders.PhotoFolder) {
            Intent intent = new Intent(this, PhotoListActivity.class);
            intent.putExtra("folder", (PhotoFolders.PhotoFolder) data);
            intent.putExtra("count", maxCount);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onAllSelectedChanged(boolean isAllSelect) {
    }

    @Override
    public void onSelectionCountChanged(int count, int size) {
        // The photo_picker_01 format is filled with count and size, for example 2 and 9.
        getTopBar().setRightText(String.format(Locale.getDefault(), getString(R.string.photo_picker_01), count, size));

        // doneListener, which confirms on right click, is set only while at least one item is
        // selected. Otherwise backListener is set; its only override closes the screen on a left
        // click.
        getTopBar().setListener(count > 0 ? doneListener : backListener);
    }

    @Override
    public void onSelectionLimitReached(int maxCount) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.titleRes = R.string.dia_warm_prompt;
        alertDialogBuilder.messageText = String.format(Locale.getDefault(), getString(R.string.error_message_04), maxCount);
        alertDialogBuilder.secondButtonRes = R.string.dia_ok_str;
        alertDialogBuilder.showInManager(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the folder screen (request 1001) is forwarded. A cancelled child
        // leaves this screen open.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1001) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        folder = (PhotoFolders.PhotoFolder) getIntent().getSerializableExtra("folder");
        // A missing count gives 0, which becomes the selection limit (no limit).
        maxCount = getIntent().getIntExtra("count", 0);
        super.onCreate(savedInstanceState);

        backListener = new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        };

        doneListener = new MTopBar.TopBarClickAdapter() {

            @Override
            public void onRightClick(View view) {//点击确定
                // The selected positions index into adapter.items. The model keeps only the
                // positions that point at Photo entries within range.
                ListBackedAdapter adapter = (ListBackedAdapter) listController.adapter;

                getPresenter4().confirmSelection(
                        adapter.items,
                        ((PhotoListAdapter) adapter).selectedPositions()
                );
            }


            @Override
            public void onLeftClick(View v) {
                finish();
            }
        };

        if (Utils.isNotNull(folder)) {
            MTopBar topBar = getTopBar();
            topBar.setCenterTitle(folder.name);
            topBar.setLeftIconVisible(true);
            topBar.setListener(backListener);

            List<PhotoFolders.Photo> photos = folder.getPhotos();
            // Folder photos are shown straight from the extra and need no load; onLoadPage still
            // runs once permission is granted and leaves them in place.
            listController.setData(photos);

            PhotoListAdapter adapter = (PhotoListAdapter) listController.adapter;
            // The limit and select mode are set only in folder mode, so the album list never
            // enters selection.
            adapter.observers.limit = maxCount;
            adapter.observers.setInSelectMode(true);
        } else {
            MTopBar topBar = getTopBar();
            topBar.setCenterTitle(R.string.phone_album);
            topBar.setLeftIconVisible(true);
            topBar.setListener(backListener);
        }

        // The album query reads external image media, so loading starts only after
        // READ_EXTERNAL_STORAGE is granted.
        requestPermissionsThen(() -> {
            onLoadPage(0);

        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    public void onLoadPage(int pageIndex) {
        // The albums are loaded for the album list only; a folder's screen keeps its photos.
        if (folder == null) {
            getPresenter4().loadData(pageIndex);
        }
    }

}
