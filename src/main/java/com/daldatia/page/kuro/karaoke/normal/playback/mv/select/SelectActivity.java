/*
 * Lists the device's videos from the media store once read permission is held. It asks for the
 * permission on first open and loads when the grant comes back. Rows and the videos list are
 * filled in the same loop, so a clicked position indexes both. A click passes this screen's extras
 * and the chosen item to PreviewActivity, and only an OK result from that request is returned as
 * this screen's result.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.select;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daldatia.page.kuro.karaoke.normal.playback.mv.preview.PreviewActivity;

import app.audio3.Utils;
import app.ui3.ListContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The MV video picker that the playback page opens: the phone's videos, newest first, each with
 * its length. The chosen one opens the MV preview with the extras this screen was given (the
 * recording's magic values, prelude position and length); a composed MV comes back to the
 * playback page as this screen's result.
 */
public class SelectActivity extends ListContentActivity {
    /**
     * Request codes that route replies: 2001 to onActivityResult, 1 to onRequestPermissionsResult.
     */
    public static final int REQUEST_PREVIEW = 2001;
    public static final int REQUEST_READ_VIDEOS = 1;

    public final List<VideoListData.VideoItem> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureListView();
        // API 33 and above reads videos through READ_MEDIA_VIDEO; older versions need the storage
        // read permission.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_VIDEO"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_VIDEOS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission the list stays empty.
        if (REQUEST_READ_VIDEOS == requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    /**
     * Lists the videos that have a file and a length.
     */
    public final void loadVideos() {
        // Cleared so that the videos list and the freshly built labels stay the same length and in
        // the same order.
        videos.clear();
        List<String> labels = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME};
        // Newest first by date added. The resource block closes the cursor, and a null cursor
        // leaves both lists empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the file path, 1 the duration
                // and 2 the display name.
                String path = cursor.getString(0);
                long duration = cursor.getLong(1);
                // Rows without a path or with a zero or negative duration are skipped before
                // either list grows, which keeps the positions aligned.
                if (!Utils.hasText(path) || duration <= 0) {
                    continue;
                }
                VideoListData.VideoItem item = new VideoListData.VideoItem();
                item.path = path;
                item.duration = duration;
                videos.add(item);
                // A row shows the display name, two spaces, then the formatted duration.
                labels.add(cursor.getString(2) + "  " + Utils.formatDuration(duration));
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, PreviewActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // Put after the copied extras, so the chosen item replaces any "video" extra this screen
        // was given.
        intent.putExtra("video", videos.get(position));
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_PREVIEW == requestCode && RESULT_OK == resultCode) {
            // The preview's data is passed on unchanged. A cancelled preview leaves the picker
            // open for another choice.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
