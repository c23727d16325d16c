/*
 * Lets the user pick a background image from a grid for one of the targets named by
 * backgroundType, and downloads images that are not yet stored on the device. The image list and
 * its base URL come from intent extras, or are fetched by BackgroundFetchTask when either is
 * missing; each entry's URL is frontUrl plus its path, and its index field holds a status (1
 * stored locally, 3 downloading). Tapping a stored image selects its local path, while tapping any
 * other image queues it in ImageDownloader. updateItemState records a later status for a URL and
 * selects the image once that status is 1. selectedBackground decides whether the complete button
 * is enabled.
 */
package com.lorvevo.app.kge.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.util.KuroAppUtils;
import app.util.SharedPrefsHelper;

import com.daldatia.network.AppUtils;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;

import app.ads.FileUtils;

import app.ui.handlers.BackgroundCancelClickListener;
import app.ui.handlers.BackgroundConfirmClickListener;
import app.ui.handlers.BackgroundFetchTask;

import album.ui.BackgroundChooserAdapter;

import app.ui3.SwipeBackActivity;

import callback.PickerCallback;

import app.photo.ImageDownloader;

import app.data.CacheEntry;

import app.account.AccountBindingManager;

public class ChooseBackgroundImageActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, PickerCallback {

    /** 0: chat window, 1: own profile, 2: single chat, 3: group chat. */
    public int backgroundType = -1;

    /**
     * Base URL that every entry path is appended to; it is also passed to the adapter.
     */
    public String frontUrl = null;

    /**
     * Background already saved for the current target; it preselects the grid and the selection.
     */
    public String backgroundUrl = null;

    /**
     * Local file path of the chosen image; while it is null the complete button is disabled.
     */
    public String selectedBackground = null;

    public ArrayList<CacheEntry> backgroundList = null;

    public GridView backgroundGrid = null;

    public BackgroundChooserAdapter backgroundAdapter = null;

    /**
     * Created on the first tap of an image that is not stored locally, and stopped in onDestroy.
     */
    public ImageDownloader downloader = null;

    public TextView completeText = null;

    public View completeLayout = null;

    public View progressView;

    public String currentUserId = null;

    public String chatUserId = null;

    public String chatFamilyId = null;

    @Override
    public void finish() {
        super.finish();
    }

    /** Inserts the leading entry and marks images already stored locally (status 1). */
    public final void prepareBackgroundList() {
        // Runs only when both the base URL and the list came from the intent.
        if (frontUrl != null && backgroundList != null) {
            CacheEntry cacheEntry = new CacheEntry();
            cacheEntry.index = 1;
            // The new leading entry, marked with status 1, shifts every grid position by one.
            backgroundList.add(0, cacheEntry);
            for (int i = 0; i < backgroundList.size(); i++) {
                // Failures for one entry are ignored, so the rest of the list is still checked for
                // local files.
                try {
                    String imageUrl = frontUrl + backgroundList.get(i).path;
                    String imagePath = KuroAppUtils.getChatBackgroundPath(imageUrl);
                    if (FileUtils.fileExists(imagePath)) {
                        backgroundList.get(i).index = 1;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void refreshBackground() {
        if (backgroundList != null) {
            // Reads the stored background for the target type; type -1 or any unknown value leaves
            // backgroundUrl unchanged.
            if (backgroundType == 0) {
                backgroundUrl = (String) SharedPrefsHelper.get(this, "chatBackgroundUrl", "");
            } else if (backgroundType == 1) {
                backgroundUrl = AppUtils.getUserBackground(currentUserId);
            } else if (backgroundType == 2) {
                backgroundUrl = AppUtils.getUserChatBackground(currentUserId, chatUserId);
            } else if (backgroundType == 3) {
                backgroundUrl = AppUtils.getGroupChatBackground(currentUserId, chatFamilyId);
            }
            // The adapter is created once; later calls only move its selection and refresh it.
            if (backgroundAdapter == null) {
                backgroundAdapter = new BackgroundChooserAdapter(ChooseBackgroundImageActivity.this, frontUrl, backgroundList);
                backgroundAdapter.selectedKey = backgroundUrl;
                backgroundGrid.setAdapter(backgroundAdapter);
            } else {
                backgroundAdapter.selectedKey = backgroundUrl;
                backgroundAdapter.notifyDataSetChanged();
            }
            // A stored background becomes the current selection, which enables the complete
            // button.
            if (backgroundUrl != null) {
                selectedBackground = backgroundUrl;
            }
            updateCompleteButton();
        }
    }

    public final void updateCompleteButton() {
        // The complete button is dimmed and disabled until an image is selected.
        if (selectedBackground == null) {
            completeText.setTextColor(KuroAppUtils.getColorRes(R.color.TextColorWhite1));
            completeLayout.setEnabled(false);
        } else {
            completeText.setTextColor(KuroAppUtils.getColorRes(R.color.TextColorWhite));
            completeLayout.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_background_activity_layout);
        Intent intent = getIntent();
        currentUserId = AccountBindingManager.getInstance().getLoginId();
        // Each extra is read only when present, so missing ones keep the field defaults: null, or
        // -1 for the type.
        if (intent.hasExtra("backgroundFrontUrl")) {
            frontUrl = intent.getStringExtra("backgroundFrontUrl");
        }
        if (intent.hasExtra("backgroundList")) {
            backgroundList = (ArrayList<CacheEntry>) intent
                    .getSerializableExtra("backgroundList");
        }
        if (intent.hasExtra("chatUserId")) {
            chatUserId = intent.getStringExtra("chatUserId");
        }
        if (intent.hasExtra("chatFamilyId")) {
            chatFamilyId = intent.getStringExtra("chatFamilyId");
        }
        if (intent.hasExtra("chatFamilyId")) {
            chatFamilyId = intent.getStringExtra("chatFamilyId");
        }
        if (intent.hasExtra("backgroundType")) {
            backgroundType = intent.getIntExtra("backgroundType",
                    -1);
        }
        if (intent.hasExtra("request_activity")) {
            intent.getIntExtra("request_activity",
                    -1);
        }
        // Missing list data is fetched asynchronously; otherwise the given list gets its leading
        // entry and local-file statuses.
        if (frontUrl == null || backgroundList == null) {
            new BackgroundFetchTask(this)
                    .execute();
        } else {
            prepareBackgroundList();
        }
        TextView titleTextView = ((TextView) findViewById(R.id.titleTV));
        titleTextView.setText(R.string.select_background);

        View topLeftLayout = findViewById(R.id.topLeftLayout);
        topLeftLayout.setVisibility(View.VISIBLE);
        topLeftLayout
                .setOnClickListener(new BackgroundCancelClickListener(this));
        completeText = ((TextView) findViewById(R.id.topRightTV));
        completeText.setVisibility(View.VISIBLE);
        completeText.setText(R.string.complete_str);
        completeLayout = findViewById(R.id.topRightLayout);
        completeLayout.setVisibility(View.VISIBLE);
        completeLayout
                .setOnClickListener(new BackgroundConfirmClickListener(this));
        progressView = findViewById(R.id.progress);
        backgroundGrid = ((GridView) findViewById(R.id.background_gridview));
        backgroundGrid.setOnItemClickListener(this);

        // Must come after the grid and the complete views are looked up, because it binds the
        // adapter and updates the button.
        refreshBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the downloader by clearing its queues, cancelling its task and interrupting its
        // worker, then drops the list so a late updateItemState returns early.
        if (downloader != null) {

            downloader.urls.clear();

            downloader.paths.clear();

            if (downloader.task != null) {

                downloader.task.cancel();
                downloader.task = null;

            }

            if (downloader.worker != null) {

                downloader.worker.interrupt();
                downloader.worker = null;

            }

        }
        if (backgroundList != null) {
            backgroundList.clear();
            backgroundList = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
        try {
            String imageUrl = frontUrl + backgroundList.get(index).path;
            // A locally stored image is selected at once; the grid highlight moves only when the
            // ids that the target type needs are present, although the selection and button are
            // updated in every case.
            if (backgroundList.get(index).index == 1) {
                selectedBackground = KuroAppUtils.getChatBackgroundPath(imageUrl);
                if (selectedBackground != null && backgroundAdapter != null) {
                    if (backgroundType == 0) {
                        backgroundAdapter.selectedKey = selectedBackground;
                    } else if (backgroundType == 1) {
                        if (currentUserId != null) {
                            backgroundAdapter.selectedKey = selectedBackground;
                        }
                    } else if (backgroundType == 2) {
                        if (currentUserId != null && chatUserId != null) {
                            backgroundAdapter.selectedKey = selectedBackground;
                        }
                    } else if (backgroundType == 3) {
                        if (currentUserId != null && chatFamilyId != null) {
                            backgroundAdapter.selectedKey = selectedBackground;
                        }
                    }
                    backgroundAdapter.notifyDataSetChanged();
                }
                updateCompleteButton();
            } else {
                // Any other image is queued to download to its local background path and marked
                // with status 3 until updateItemState reports again.
                if (downloader == null) {
                    downloader = new ImageDownloader(this);
                }
                downloader.enqueue(imageUrl,
                        KuroAppUtils.getChatBackgroundPath(imageUrl));
                // Status 3: download in progress
                backgroundList.get(index).index = 3;
                if (backgroundAdapter != null) {
                    backgroundAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the first entry whose full URL equals imageUrl and stores the status; a count of 0
     * keeps the previous count.
     */
    public final void updateItemState(String imageUrl, int count, int status) {
        ArrayList<CacheEntry> list = backgroundList;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String url = frontUrl + list.get(i).path;
            if (url.equals(imageUrl)) {
                list.get(i).index = status;
                if (count != 0) {
                    list.get(i).count = count;
                }
                // Status 1 means the file is now local, so it becomes the selection and enables
                // the complete button.
                if (status == 1) {
                    selectedBackground = KuroAppUtils.getChatBackgroundPath(imageUrl);
                    if (selectedBackground != null) {
                        if (backgroundAdapter != null) {
                            backgroundAdapter.selectedKey = selectedBackground;
                        }
                    }
                    updateCompleteButton();
                }
                // The grid refresh is posted through runOnUiThread, so a caller on another thread
                // still updates the grid on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseAdapter adapter = backgroundAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
        }
    }
}
