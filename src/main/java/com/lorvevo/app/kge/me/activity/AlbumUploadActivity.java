/*
 * Lets the user gather up to nine local images and an optional description, then upload them into
 * the album named by the launching intent. onCreate reads the starting paths, album size and album
 * id from the intent. updatePhotoList keeps photoPaths, the list the grid adapter shows, and adds
 * a trailing "PIC_ADD_BTN" cell while more images may be added. Camera and gallery picks come back
 * through onActivityResult, pass a size check, and reach updatePhotoList on the handler's thread.
 * The upload button runs UploadTask, whose result Message goes to handleMessage, which shows a
 * toast and, on success, returns the new albums list as the activity result.
 */
package com.lorvevo.app.kge.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.ads.FileUtils;
import app.album.AlbumApi;
import app.audio3.Toaster;
import app.data.ItemSpec;
import app.dialog3.ActionSheet;
import app.dialog3.LoadingDialog;
import app.download.UriPathResolver;
import app.picker.DialogState;
import app.ui.handlers.AlbumUploadCloseListener;
import app.ui.handlers.AlbumUploadPermissionListener;
import app.ui.list.SharePicAdapter;
import app.ui3.SwipeBackActivity;
import app.util.AppLogger;
import app.util.GamePrefs;
import app.util.ImageCache;
import app.util.ImageUtils;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import album.AlbumPhoto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumUploadActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SharePicAdapter.OnPicActionListener
{
    /**
     * Used as the lower bound 0 when checking grid positions and album list sizes.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Login id from AccountBindingManager, sent with the upload and to the album browser.
     */
    public String              userKey       = null;

    public AlbumApi uploader      = null;

    public View                uploadLayout  = null;

    public TextView            uploadText    = null;

    public EditText            descriptionEdit = null;

    /**
     * Set only when the edit box holds text at upload time, so an empty box leaves it null or at
     * its earlier value.
     */
    public String              description   = null;

    public GridView            gridView      = null;

    public SharePicAdapter     photoAdapter  = null;

    /**
     * Photos already in the album, from the "ALBUM_SIZE" extra (default -1); updatePhotoList adds
     * it to the list size against a cap of 64.
     */
    public int                 albumSize     = -1;

    /**
     * Filled by UploadTask from the server reply and returned under "albums" in the result intent.
     */
    public ArrayList<AlbumPhoto>      albums  = null;

    /**
     * Passed to SharePicAdapter as the same list object, so changing it and calling
     * notifyDataSetChanged updates the grid; its last entry may be the "PIC_ADD_BTN" cell.
     */
    public ArrayList<String>   photoPaths    = null;

    /**
     * From the "album_id" extra, default 0, and sent with the upload.
     */
    public int                 albumId;
    public TextView            moreTextView;

    public LinearLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_upload_layout);

        View v = findViewById(R.id.cancel_layout);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new AlbumUploadCloseListener(this));
        uploadLayout = findViewById(R.id.upload_layout);
        uploadLayout.setVisibility(View.VISIBLE);
        uploadLayout.setOnClickListener(this);
        uploadText = (TextView) findViewById(R.id.upload_tv);

        descriptionEdit = (EditText) findViewById(R.id.description_edit);

        gridView = (GridView) findViewById(R.id.gridView);
        moreTextView = (TextView) findViewById(R.id.moreText);
        progressLayout = (LinearLayout) findViewById(R.id.progress);//上传过程中的progressBar布局

        uploader = new AlbumApi();
        photoPaths = new ArrayList<String>();
        // Starts with the add cell, so if the intent has no path list the grid shows only this
        // cell.
        photoPaths.add("PIC_ADD_BTN");
        userKey = AccountBindingManager.getInstance().getLoginId();

        ArrayList<String> paths = getIntent().getStringArrayListExtra("PHOTO_PATH_LIST");
        albumSize = getIntent().getIntExtra("ALBUM_SIZE", -1);
        albumId = getIntent().getIntExtra("album_id", 0);

        // The first call creates the adapter; clearCur true replaces the starting cell with the
        // intent's paths.
        updatePhotoList(paths, true);
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    private static final int SELECT_PICTURE = 3020;
    private static final int SELECT_EXIST_PIC = 3021;
    private static final int REQUEST_CODE_FOR_SHARE_EDITOR = 292;

    /**
     * Result codes that UploadTask puts in Message.what and handleMessage switches on;
     * MSG_USER_CANCELED is the value a Message starts with.
     */
    private static final int MSG_USER_CANCELED = -1000;
    private static final int MSG_UPLOAD_BEGIN = 2;
    private static final int MSG_ADD_ALBUM_ERROR = 3;
    private static final int MSG_NETWORK_ERROR = 4;
    private static final int MSG_ADD_ALBUM_OK = 5;
    private static final int MSG_DISMISS_PROGRESSBAR = 6;

    /**
     * If get gallery selected photo path, then set it to UI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the branches below never run without a successful
        // result.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        if(requestCode == SELECT_EXIST_PIC || requestCode == SELECT_PICTURE)
        {
            String localPicPath = null;
            if (requestCode == SELECT_PICTURE)
            {
                // A camera shot uses the fixed file name "album_temp" under the storage root plus
                // albumDir.
                String photoname = "album_temp";
                String sdpath = FileUtils.getStorageRoot();

                String imgPath = sdpath + KuroAppUtils.albumDir + photoname;

                localPicPath = UriPathResolver.getInstance().buildLocalPicPath(imgPath, true);
            } else
            {
                // A gallery pick is resolved from the returned content Uri to a local file path.
                localPicPath = UriPathResolver.getInstance().getLocalPicPath(data.getData(), false);
            }

            // The limit comes from preferences and defaults to 5 * 1024 * 1024 = 5,242,880 bytes;
            // when isFileSizeAtLeast reports a file at or above it, such as a 6 MB image, only an
            // error toast is shown and nothing is added.
            long maxSize = GamePrefs.getLong2(KuroAppUtils.getStringById(R.string.SP_KEY_FAMILY_DYNAMIC_IMG_SIZE), 5 * 1024 * 1024);
            if(localPicPath!=null&&FileUtils.isFileSizeAtLeast(maxSize, localPicPath))
            {
                String msg = KuroAppUtils.getStringById(R.string.image_too_big_plz_pick_again);
                Toaster.showError(HeroApplication.instance, msg);
            }
            else
            {
                // localPicPath may be null here; AddPathRunnable then adds nothing.
                new UploadPathThread(this, localPicPath).start();
            }

        } else if(requestCode == REQUEST_CODE_FOR_SHARE_EDITOR)
        {
            // from share editor
            ArrayList<String> paths = data.getStringArrayListExtra("update_album");
            // The share editor returns the whole edited list, so the current list is replaced
            // rather than extended.
            updatePhotoList(paths, true);
        }
    }

    /**
     * Merges paths into photoPaths and refreshes the grid. A null list or one of more than nine
     * entries changes nothing, but the adapter is still created or notified. Example: photoPaths
     * [a, b, PIC_ADD_BTN] with paths [c] and clearCur false gives [a, b], then [a, b, c], then the
     * add cell is put back because 3 < 9 and albumSize + 3 < 64. If albumSize is 61, then 61 + 3 =
     * 64 and no add cell is added.
     */
    public final void updatePhotoList(ArrayList<String> paths, boolean clearCur)
    {
        if(paths != null && paths.size() >= 0 && paths.size() <= 9)
        {
            // set textView enabled color
            if(paths.size() == 0)
            {
                // The upload button's enabled state and colour depend only on the size of the
                // incoming list.
                uploadLayout.setEnabled(false);
                uploadText.setTextColor(
                        KuroAppUtils.getColorRes(R.color.TextColorWhite1));
            }else{
                uploadLayout.setEnabled(true);
                uploadText.setTextColor(
                        KuroAppUtils.getColorRes(R.color.TextColorWhite));
            }

            // clear path in program cache
            if(clearCur)
            {
                photoPaths.clear();
            }else if(photoPaths.size() > 0 && photoPaths.size() <= 9)
            {
                // The add cell is removed first so that new paths go before it and it stays last.
                if("PIC_ADD_BTN".equals(photoPaths.get(photoPaths.size() - 1)))
                {
                    photoPaths.remove(photoPaths.size() - 1);
                }
            }
            photoPaths.addAll(paths);
            // The add cell is kept only while the list has under nine entries and the album total
            // stays below 64.
            if(albumSize + photoPaths.size() < 64 && photoPaths.size() < 9)
            {
                photoPaths.add("PIC_ADD_BTN");
            }
        }

        // The adapter is created once and kept on photoPaths; later calls only notify it.
        if(photoAdapter == null)
        {
            photoAdapter = new SharePicAdapter(this, photoPaths, 2);
            gridView.setAdapter(photoAdapter);
            photoAdapter.listener = this;
        }else
        {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions are never negative, so every click opens the album browser with the current
        // albums list.
        if(DEFAULT_CODE <= position)
        {
            AlbumApi.openAlbumBrowser(position, userKey, albums, this, false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        KuroAppUtils.releaseViewAndGc(findViewById(R.id.bgLayout));

        // Clears the lists and drops the references when the activity is destroyed.
        if(albums != null)
        {
            albums.clear();
            albums = null;
        }
        if(photoPaths != null)
        {
            photoPaths.clear();
            photoPaths = null;
        }
        if(photoAdapter != null)
        {
            ImageCache.getInstance();
            photoAdapter = null;
        }

        System.gc();
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.upload_layout)
        {
            // A description is taken only when the box is not empty.
            if(descriptionEdit.getText() != null && descriptionEdit.getText().toString().length() > 0)
            {
                description = descriptionEdit.getText().toString();
            }
            new UploadTask().execute();
        }
    }

    @Override
    public void onPicClick(int position)
    {
        // The copy lets the add cell be removed without changing the list the adapter shows.
        ArrayList<String> paths = new ArrayList<String>(photoPaths);
        ArrayList<Rect> visibalRects = photoAdapter.getVisibleRects();
        // The add cell can only be last, so the same index removes it from the copy.
        if("PIC_ADD_BTN".equals(
                photoPaths.get(photoPaths.size() - 1)))
        {
            paths.remove(photoPaths.size() - 1);
        }

        // The screen rectangles of the visible cells are passed along with the position and the
        // paths.
        AlbumApi.openShareEditor(position, paths, visibalRects, this);
    }

    @Override
    public void onAddClick()
    {
        ActionSheet as = new ActionSheet(this, null);
        AlbumUploadPermissionListener matListener = new AlbumUploadPermissionListener(this);
        ArrayList<ItemSpec> lkl = new ArrayList<ItemSpec>();
        // Two actions, with ids 0 and 1, for camera and phone album; AlbumUploadPermissionListener
        // handles the choice.
        lkl.add(new ItemSpec(0, KuroAppUtils.getStringById(R.string.creame)));
        lkl.add(new ItemSpec(1, KuroAppUtils.getStringById(R.string.phone_album)));

        as.setItems(lkl);
        as.listener = matListener;
        as.dialog.show();
    }

    @Override
    public void finish()
    {
        super.finish();
        // After finishing, a background thread calls deleteTempFiles so file deletion does not run
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                deleteTempFiles(AlbumUploadActivity.this);
            }
        }).start();
    }

    /**
     * Calls FileUtils.deleteFile on every entry in the activity's photoPaths.
     */
    public static void deleteTempFiles(AlbumUploadActivity activity)
    {
        ArrayList<String> paths = activity.photoPaths;
        if(paths != null && paths.size() > 0)
        {
            for(int i = 0; i < paths.size(); i++)
            {
                FileUtils.deleteFile(paths.get(i));
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * AddPathRunnable is posted here so that list and adapter changes run on that thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            if (AlbumUploadActivity.this.destroyed)
                return;

        }
    };
    /**
     * Runs the upload off the UI thread and returns a Message describing the outcome for
     * onPostExecute.
     */
    public class UploadTask extends AsyncTask
    {

        @Override
        public Object doInBackground(Object... params)
        {
            Message msg = Message.obtain();
            msg.what = MSG_USER_CANCELED;
            try
            {
                ArrayList<String> updatePaths = new ArrayList<String>();
                // Works on a snapshot, so changes to photoPaths during the upload do not affect
                // the paths being sent.
                updatePaths.addAll(photoPaths);
                String jsonStr = uploader.uploadAndAddAlbum(userKey, updatePaths, description,
                        albumId);

                if (jsonStr != null && jsonStr.length() > 0)
                {
                    JSONObject jo = new JSONObject(jsonStr);

                    // Success only when "o" is present and equal to "0"; each entry of "a" gives
                    // a1 as the photo URL, a2 as the id and a3 as the thumbnail URL.
                    if (jo.isNull("o") == false && "0".equals(jo.getString("o")))
                    {
                        // insert to albums in memory
                        JSONArray items = jo.getJSONArray("a");
                        for (int i = 0; i < items.length(); i++)
                        {
                            JSONObject item = items.getJSONObject(i);

                            // copy file to the album folder
                            String localPath = FileUtils.getStorageRoot() + KuroAppUtils.albumDir
                                    + FileUtils.encodeOrEmpty(item.getString("a2")) + "_s";
                            // Reply item i is paired with the upload path at index i, so the reply
                            // must list photos in upload order.
                            Bitmap bitmap = ImageUtils.loadBitmap(updatePaths.get(i));
                            ImageUtils.saveBitmap(localPath, bitmap);
                            AppLogger.getInstance().writeLog("addAlbumList loaclpath=" + localPath);

                            AlbumPhoto newAlbum = new AlbumPhoto();
                            newAlbum.photoUrl = item.getString("a1");
                            newAlbum.photoId = item.getString("a2");
                            newAlbum.thumbUrl = item.getString("a3");

                            // A null or empty albums list is replaced with a new list before each
                            // add.
                            if(albums == null || albums.size() <= DEFAULT_CODE)
                            {
                                albums = new ArrayList<AlbumPhoto>();
                            }

                            albums.add(newAlbum);
                        }

                        msg.what = MSG_ADD_ALBUM_OK;
                        // Files are deleted only after a successful upload; on failure they stay
                        // so the user can retry.
                        deleteTempFiles(AlbumUploadActivity.this);
                    } else
                    {
                        msg.what = MSG_ADD_ALBUM_ERROR;
                        if (jo.has("m"))
                        {
                            // The server's "m" text is shown instead of the generic failure
                            // message when present.
                            msg.obj = jo.getString("m");
                        }
                    }
                } else
                {
                    msg.what = MSG_ADD_ALBUM_ERROR;
                }

            } catch (Exception e)
            {
                // Exceptions that showIfMatches does not recognise are reported as an upload
                // error.
                if (DialogState.getInstance().showIfMatches(e.getMessage(),false))
                {
                    msg.what = MSG_NETWORK_ERROR;
                }else{
                    msg.what = MSG_ADD_ALBUM_ERROR;
                }

            }
            return msg;
        }

        @Override
        public void onPostExecute(Object result) {
            Message msg = (Message) result;
            super.onPostExecute(msg);
            // Once the activity is destroyed, the loading dialog and result message are skipped.
            if (AlbumUploadActivity.this.destroyed){
                return ;
            }
            dismissLoading();
            AlbumUploadActivity.this.handleMessage(msg);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cancelling the dialog calls cancel(true); AsyncTask then calls onCancelled instead
            // of onPostExecute, so no result message is handled.
            showLoading(new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    UploadTask.this.cancel(true);
                }
            });
        }
    }
    /**
     * Turns an upload result into UI: toasts for each outcome. On success it puts albums into the
     * result intent and calls finish, which also starts temp-file deletion.
     */
    protected void handleMessage(Message msg)
    {
        if (msg== null){
            return;
        }
        switch (msg.what)
        {
            case MSG_USER_CANCELED:
                break;
            case MSG_UPLOAD_BEGIN:
                progressLayout.setVisibility(View.GONE);
                break;
            case MSG_ADD_ALBUM_OK:
                String suc = getResources().getString(R.string.upload_succ);
                Toaster.showSuccess(HeroApplication.instance, suc);

                Intent intent = new Intent();
                intent.putExtra("albums", albums);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case MSG_ADD_ALBUM_ERROR:
                // Server text from the reply is shown when present, and the generic upload failure
                // string otherwise.
                if(msg.obj instanceof String)
                {
                    Toaster.showError(HeroApplication.instance,
                            (String) msg.obj);
                }else
                {
                    String msg2 = getResources().getString(R.string.upload_fail);
                    Toaster.showError(HeroApplication.instance, msg2);
                }

                break;
            case MSG_NETWORK_ERROR:
                String msg3 = getResources().getString(R.string.net_error);
                Toaster.showFailure(HeroApplication.instance, msg3);
                break;
            case MSG_DISMISS_PROGRESSBAR:
                progressLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Carries the activity and the picked path; its run only posts an AddPathRunnable to the
     * activity's handler, so the list update happens on the handler's thread.
     */
    static class UploadPathThread extends Thread
    {
        final AlbumUploadActivity activity;
        final String path;

        UploadPathThread(AlbumUploadActivity activity, String path)
        {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void run()
        {
            activity.handler.post(new AddPathRunnable(this));
        }
    }

    static class AddPathRunnable implements Runnable
    {
        private final UploadPathThread pathThread;

        AddPathRunnable(UploadPathThread pathThread)
        {
            this.pathThread = pathThread;
        }

        @Override
        public void run()
        {
            // A null path, for example one the resolver could not find, adds nothing.
            if(pathThread.path != null)
            {
                // Replaces a list set to null by onDestroy so that updatePhotoList can work on it.
                if(pathThread.activity.photoPaths == null)
                {
                    pathThread.activity.photoPaths = new ArrayList<>();
                }
                ArrayList<String> tmpList = new ArrayList<String>();
                // The single path is appended with clearCur false, keeping existing entries and
                // moving the add cell after it.
                tmpList.add(pathThread.path);
                pathThread.activity.updatePhotoList(tmpList, false);
            }
        }
    }
}
