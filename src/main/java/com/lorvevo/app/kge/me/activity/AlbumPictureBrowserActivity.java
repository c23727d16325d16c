/*
 * Shows an album's photos full screen in a swipeable pager, with a strip of thumbnails that can
 * slide in and out. The launching screen passes the photos, their on-screen source rectangles, a
 * start index and flags. onCreate wires the pager controller and the thumbnail adapter, then zooms
 * the first photo out of its source rectangle. currentPos is shared by both views and counts
 * thumbnail positions, which run one ahead of list indexes whenever the leading add tile is shown.
 * Delete and upload run as background tasks that report through handleResultMessage, and a back
 * press zooms the photo back before the activity finishes.
 */
package com.lorvevo.app.kge.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.account.AccountBindingManager;
import app.album.AlbumApi;
import app.ads.ActivityHolder;
import app.ads.FileUtils;
import app.ads.ScreenSupport;
import app.audio3.Toaster;
import app.callback.IndexCallback;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.download.UriPathResolver;
import app.gift.PlayerLauncher;
import app.glide.GlideApp;
import album.AlbumPhoto;
import app.exception.NetworkException;
import app.online.OnlinePlayerManager;
import app.photo.PhotoRepository;
import app.picker.DialogState;
import app.ui.handlers.AlbumPictureBrowserBackHandler;
import app.ui.handlers.AlbumPictureCallback;
import app.ui.handlers.AlbumPictureItemClickListener;
import app.ui3.BaseActivity;
import app.util.AppUtils;
import app.util.ImageUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.SmoothImageView;

import album.ui.HorizontalPhotoAdapter;

import java.util.ArrayList;
import java.util.Objects;

import photo.PhotoPreviewController;

public class AlbumPictureBrowserActivity extends BaseActivity implements View.OnClickListener, GestureDetector.OnGestureListener, ViewPager.OnPageChangeListener, View.OnTouchListener, Animation.AnimationListener, HorizontalPhotoAdapter.DeleteCallback, SmoothImageView.OnTransformListener {
    public static final int INVALID_INDEX = 0;
    public RelativeLayout browseLayout = null;
    /**
     * Read from the intent with 1 as the default. A value of 1 shows the thumbnail strip and 2
     * hides both the strip and the page dots. Any other value shows the dot row, which is filled
     * only for 3.
     */
    public int browseType = 1;
    public LinearLayout progressLayout = null;
    /**
     * Receives the message sent in onTransformComplete once the zoom-in ends. It then swaps the
     * animating image for the real browse layout.
     */
    public Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // 8 is View.GONE, so the placeholder thumbnail drops out once the pager is shown.
            AlbumPictureBrowserActivity.this.defaultPicView.setVisibility(8);
            AlbumPictureBrowserActivity.this.setBrowseVisible(true);
        }
    };
    /**
     * Comes from "is_have_self". When true, the thumbnail adapter gets a leading add tile, which
     * shifts every thumbnail position by one.
     */
    public boolean hasSelfPic = true;
    /**
     * Set in onCreate to true only when the list is non-empty and either the first photo, or the
     * second photo of a list of two or more, is not loaded.
     */
    public boolean hasUnloadedPic = false;
    public HorizontalPhotoAdapter galleryAdapter = null;
    public Gallery galleryView = null;
    public Button arrowButton = null;
    public PhotoRepository pictureDeleter = null;
    public LinearLayout galleryLayout = null;
    public LinearLayout pageIndexLayout = null;
    /**
     * Set by a successful delete or upload. Only then does setResultIfChanged hand the updated
     * list back to the caller.
     */
    public boolean albumChanged = false;
    public PhotoPreviewController pagerAdapter;
    public ArrayList<AlbumPhoto> albumList = null;
    public ArrayList<Rect> rectList = null;
    public AlbumApi albumUploader = null;
    /**
     * A thumbnail position, not a list index. With the add tile, list index 2 is stored as 3, and
     * code that drives the pager subtracts one first.
     */
    public int currentPos = 0;
    public ImageView defaultPicView = null;
    public String recId = null;
    /**
     * Holds the time of the last accepted back press, so presses within 300 ms of it are dropped.
     */
    public long lastBackTime = 0L;
    public GestureDetector gestureDetector = null;
    public int startPos = 0;
    /**
     * Becomes true only after the zoom-in animation completes. onBackPressed does nothing until
     * then.
     */
    public boolean isZoomed = false;

    /**
     * Removes the add tile and pulls currentPos down by one, so the same photo keeps focus. For
     * example, thumbnail 3 (photo index 2) becomes 2. onKeyDown does the inverse when it leaves
     * delete mode.
     */
    public static void refreshAdapter(AlbumPictureBrowserActivity albumPictureBrowserActivity) {
        albumPictureBrowserActivity.galleryAdapter.showAddTile = false;
        albumPictureBrowserActivity.galleryAdapter.setPhotos(albumPictureBrowserActivity.albumList);
        HorizontalPhotoAdapter horizontalPhotoTileAdapter = albumPictureBrowserActivity.galleryAdapter;
        int i = albumPictureBrowserActivity.currentPos - 1;
        albumPictureBrowserActivity.currentPos = i;
        horizontalPhotoTileAdapter.focusedIndex = i;
        albumPictureBrowserActivity.galleryAdapter.notifyDataSetChanged();
    }

    /**
     * Single sink for both background tasks. The what codes are: -1 or 4 network error; 0 deleted,
     * with arg1 holding the removed index; 1 delete failed; 2 no permission to delete; 5 upload
     * succeeded; 6 upload failed. A null message is ignored.
     */
    public static void handleResultMessage(AlbumPictureBrowserActivity albumPictureBrowserActivity, Message message) {
        Objects.requireNonNull(albumPictureBrowserActivity);
        if (message == null) {
            return;
        }
        // Each non-null result hides the progress row first, including the -1000 default code,
        // which matches no branch below and is otherwise ignored.
        albumPictureBrowserActivity.progressLayout.setVisibility(8);
        int i = message.what;
        if (i == -1) {
            String string = albumPictureBrowserActivity.getResources().getString(R.string.net_error);
            Toaster.showFailure(HeroApplication.instance, string);
            return;
        }
        if (i == 0) {
            albumPictureBrowserActivity.albumChanged = true;
            Toaster.showSuccess(HeroApplication.instance, albumPictureBrowserActivity.getResources().getString(R.string.del_succ));
            // The removal uses arg1 as a list index, which is the position DeletePictureTask was
            // given.
            albumPictureBrowserActivity.albumList.remove(message.arg1);
            albumPictureBrowserActivity.pagerAdapter.selectPage(message.arg1);
            albumPictureBrowserActivity.initGallery();
            albumPictureBrowserActivity.galleryAdapter.setPhotos(albumPictureBrowserActivity.albumList);
            // Works out the thumbnail to focus after removal. With the add tile and four photos,
            // deleting index 3 leaves three photos: currentPos becomes 4, which is more than 3, so
            // it drops to 3 and the pager goes to 2, the new last photo. Without the tile,
            // deleting index 3 of four gives 3, which is at least 3, so it becomes 2.
            if (albumPictureBrowserActivity.galleryAdapter.showAddTile) {
                albumPictureBrowserActivity.currentPos = message.arg1 + 1;
            } else {
                albumPictureBrowserActivity.currentPos = message.arg1;
            }
            if (albumPictureBrowserActivity.galleryAdapter.showAddTile) {
                if (albumPictureBrowserActivity.currentPos > albumPictureBrowserActivity.albumList.size()) {
                    albumPictureBrowserActivity.currentPos--;
                }
            } else if (albumPictureBrowserActivity.currentPos >= albumPictureBrowserActivity.albumList.size()) {
                albumPictureBrowserActivity.currentPos--;
            }
            // An empty list forces position 0 so the adapter never gets a negative focus.
            if (albumPictureBrowserActivity.albumList.size() == 0) {
                albumPictureBrowserActivity.currentPos = 0;
            }
            HorizontalPhotoAdapter horizontalPhotoTileAdapter = albumPictureBrowserActivity.galleryAdapter;
            horizontalPhotoTileAdapter.focusedIndex = albumPictureBrowserActivity.currentPos;
            horizontalPhotoTileAdapter.notifyDataSetChanged();
            if (albumPictureBrowserActivity.galleryAdapter.showAddTile) {
                albumPictureBrowserActivity.pagerAdapter.jumpToPage(albumPictureBrowserActivity.currentPos - 1);
            } else {
                albumPictureBrowserActivity.pagerAdapter.jumpToPage(albumPictureBrowserActivity.currentPos);
            }
            // Deleting the last photo leaves nothing to browse, so the result is set and the
            // activity closes at once.
            if (albumPictureBrowserActivity.albumList.size() == 0) {
                albumPictureBrowserActivity.setResultIfChanged();
                albumPictureBrowserActivity.finish();
                return;
            }
            return;
        }
        // A what of 1 skips this whole block and falls through to the delete-failed toast at the
        // end.
        if (i != 1) {
            if (i == 2) {
                String string2 = albumPictureBrowserActivity.getResources().getString(R.string.del_no_power);
                Toaster.showFailure(HeroApplication.instance, string2);
                return;
            }
            if (i == 6) {
                String string3 = albumPictureBrowserActivity.getResources().getString(R.string.upload_fail);
                Toaster.showError(HeroApplication.instance, string3);
                return;
            } else {
                if (i != 5) {
                    if (i == 4) {
                        String string4 = albumPictureBrowserActivity.getResources().getString(R.string.net_error);
                        Toaster.showFailure(HeroApplication.instance, string4);
                        return;
                    }
                    return;
                }
                // UploadPictureTask.onPostExecute has already put the new photo at list index 0.
                // So the pager jumps to 0 and thumbnail focus moves to that photo, which is
                // position 1 when the add tile is shown.
                albumPictureBrowserActivity.albumChanged = true;
                albumPictureBrowserActivity.initGallery();
                PhotoPreviewController albumViewpagerAdapter = albumPictureBrowserActivity.pagerAdapter;
                albumViewpagerAdapter.jumpToPage(0);
                albumPictureBrowserActivity.galleryAdapter.setPhotos(albumPictureBrowserActivity.albumList);
                if (albumPictureBrowserActivity.galleryAdapter.showAddTile) {
                    albumPictureBrowserActivity.currentPos = 1;
                } else {
                    albumPictureBrowserActivity.currentPos = 0;
                }
                HorizontalPhotoAdapter horizontalPhotoTileAdapter2 = albumPictureBrowserActivity.galleryAdapter;
                horizontalPhotoTileAdapter2.focusedIndex = albumPictureBrowserActivity.currentPos;
                horizontalPhotoTileAdapter2.notifyDataSetChanged();
                String string5 = albumPictureBrowserActivity.getResources().getString(R.string.upload_succ);
                Toaster.showSuccess(HeroApplication.instance, string5);
                return;
            }
        }
        // Reached only for what == 1, a failed delete.
        String string6 = albumPictureBrowserActivity.getResources().getString(R.string.del_fail);
        Toaster.showError(HeroApplication.instance, string6);
    }

    /**
     * Puts the arguments into the extras read by onCreate. list and list2 travel as Serializable
     * ArrayLists, and i is a list index used as the start position. z sets hasSelfPic and i2 sets
     * browseType. str must not be null, because onCreate copies it with new String.
     */
    public static void launch(Activity activity, ArrayList<AlbumPhoto> list, ArrayList<Rect> list2, int i, boolean z, String str, int i2) {
        Intent intent = new Intent(activity, AlbumPictureBrowserActivity.class);
        intent.putExtra("album_list", list);
        intent.putExtra("start_pos", i);
        intent.putExtra("is_have_self", z);
        intent.putExtra("INTENT_KEY_REC_ID", str);
        intent.putExtra("INTENT_KEY_ALBUM_TYPE", i2);
        intent.putExtra("ALBUM_RECT_LIST", list2);
        activity.startActivity(intent);
    }

    /**
     * Acts only while the strip is VISIBLE (0). It just starts the slide-out. The strip is set
     * GONE and the arrow icon is flipped in onAnimationEnd.
     */
    public final void hideGallery() {
        Gallery gallery = this.galleryView;
        if (gallery == null || this.galleryLayout == null || gallery.getVisibility() != 0) {
            return;
        }
        this.galleryLayout.clearAnimation();
        this.galleryLayout.startAnimation(this.slideOutAnim);
    }

    /**
     * Only one of the two layers shows at a time: the zooming SmoothImageView during a transform,
     * and the browse layout afterwards. 4 is INVISIBLE, so the hidden layer keeps its layout size.
     */
    public final void setBrowseVisible(boolean z) {
        if (z) {
            this.smoothImageView.setVisibility(4);
            this.browseLayout.setVisibility(0);
        } else {
            this.smoothImageView.setVisibility(0);
            this.browseLayout.setVisibility(4);
        }
    }

    /**
     * Writes the shared ScreenSupport sizes. Orientation 2 (landscape) swaps the design width and
     * height, and 1 (portrait) keeps them. Any other value leaves them as they were.
     * setupTransformFrom and onFling read the sizes set here.
     */
    public final void updateScreenSize() {
        if (getResources().getConfiguration().orientation == 2) {
            ScreenSupport.screenWidth = ScreenSupport.designHeight;
            ScreenSupport.screenHeight = ScreenSupport.designWidth;
        } else if (getResources().getConfiguration().orientation == 1) {
            ScreenSupport.screenWidth = ScreenSupport.designWidth;
            ScreenSupport.screenHeight = ScreenSupport.designHeight;
        }
    }

    public Animation slideInAnim = null;
    public Animation slideOutAnim = null;

    /**
     * Deletes the photo at a list index on a background thread. The listener argument of the
     * constructor is not stored.
     */
    public class DeletePictureTask extends AsyncTask {
        public int position = 0;

        public DeletePictureTask(int i, AlbumPictureItemClickListener albumPictureItemClickListener) {
            this.position = i;
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            Message messageObtain = Message.obtain();
            messageObtain.what = -1000;
            // The repository is created on first use and then kept in the activity field for later
            // tasks.
            if (pictureDeleter == null) {
                pictureDeleter = new PhotoRepository();
            }
            try {
                // Maps the repository result to a message code: 0 becomes deleted, with the index
                // in arg1; 1 becomes delete failed; any other value becomes no permission. A
                // NetworkException becomes -1.
                int photoRecord = pictureDeleter.setPhotoRecord(albumList.get(position).photoId, albumList.get(position).ownerId, albumList.get(position).isLoaded());
                if (photoRecord == 0) {
                    messageObtain.what = 0;
                    messageObtain.arg1 = position;
                } else if (photoRecord == 1) {
                    messageObtain.what = 1;
                } else {
                    messageObtain.what = 2;
                }
            } catch (NetworkException e) {
                e.printStackTrace();
                messageObtain.what = -1;
            }
            return messageObtain;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            Message message = (Message) result;
            super.onPostExecute(message);
            // Once the activity is destroyed, onDestroy has already dropped the adapter and the
            // image view, so the result is discarded without touching the UI.
            if (destroyed) {
                return;
            }
            dismissLoading();
            AlbumPictureBrowserActivity.handleResultMessage(AlbumPictureBrowserActivity.this, message);
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Cancelling the loading dialog cancels the task. A cancelled AsyncTask does not run
            // onPostExecute, so no result is handled.
            AlbumPictureBrowserActivity.this.showLoading(new LoadingDialog.CancelListener() {
                @Override // app.dialog3.LoadingDialog.CancelListener
                public void onCancel() {
                    cancel(true);
                }
            });
        }
    }

    /**
     * Returns RESULT_OK (-1) with the current list and record id, but only after a delete or
     * upload succeeded. Otherwise the caller gets no result from here.
     */
    public final void setResultIfChanged() {
        if (this.albumChanged) {
            Intent intent = new Intent(this, PlayerLauncher.class);
            intent.putExtra("update_album", this.albumList);
            intent.putExtra("INTENT_RECID", this.recId);
            setResult(-1, intent);
        }
    }

    /**
     * Sets where the zoom starts or ends. It uses the source rectangle of the photo at currentPos
     * when one exists and has a positive left or top. Otherwise the animation uses a zero-size rectangle at
     * the screen centre. For example, on a 1080x1920 screen it collapses to the point (540, 960).
     */
    public final void setupTransformFrom() {
        int top;
        int width;
        int height;
        int width2 = ScreenSupport.screenWidth / 2;
        int height2 = ScreenSupport.screenHeight / 2;
        // Turns the thumbnail position back into a list index so it can index rectList, which is
        // parallel to albumList.
        int pos = (this.galleryAdapter != null && this.galleryAdapter.showAddTile) ? this.currentPos - 1 : this.currentPos;
        if (pos >= 0 && this.rectList.size() > pos) {
            Rect rect = this.rectList.get(pos);
            if (rect != null && (rect.left > 0 || rect.top > 0)) {
                int left = rect.left;
                top = rect.top;
                width = rect.width();
                height = rect.height();
                width2 = left;
            } else {
                top = height2;
                width = 0;
                height = 0;
            }
        } else {
            top = height2;
            width = 0;
            height = 0;
        }
        if (this.smoothImageView != null) {
            this.smoothImageView.setOriginalInfo(width, height, width2, top);
            this.smoothImageView.setOnTransformListener(this);
            setBrowseVisible(false);
        }
    }

    /**
     * State 1 is SCROLL_STATE_DRAGGING, so starting a swipe slides the thumbnail strip away.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
        if (i == 1 && this.galleryView.getVisibility() == 0) {
            hideGallery();
        }
    }

    public SmoothImageView smoothImageView = null;

    /**
     * Uploads a picked image on a background thread and, on success, builds the AlbumPhoto that
     * gets prepended to the list.
     */
    public class UploadPictureTask extends AsyncTask {
        public String localPath = null;
        public Uri uri = null;

        public UploadPictureTask(Uri uri, AlbumPictureItemClickListener albumPictureItemClickListener) {
            this.uri = uri;
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            Message messageObtain = Message.obtain();
            messageObtain.what = -1000;
            try {
                // With a null uri, localPath stays null and is passed to the upload unchanged.
                if (this.uri != null) {
                    this.localPath = UriPathResolver.getInstance().getLocalPicPath(this.uri, false);
                }
                String strUploadPhotoData = albumUploader.uploadPhotoData(AccountBindingManager.getInstance().getLoginId(), this.localPath);
                if (strUploadPhotoData != null && strUploadPhotoData.length() > 0) {
                    // reply format: status|id|picUrl|thumbUrl
                    String[] strArrSplit = strUploadPhotoData.split("\\|");
                    // Status "0" means success. The local bitmap is then saved into the album
                    // directory under the returned id plus "_l". A reply with fewer than four
                    // fields throws and is handled by the catch below.
                    if (strArrSplit[0].trim().equals("0")) {
                        ImageUtils.saveBitmap(FileUtils.getStorageRoot() + AppUtils.albumDir + "/" + strArrSplit[1] + "_l", ImageUtils.loadBitmap(this.localPath));
                        AlbumPhoto albumPhoto = new AlbumPhoto();
                        albumPhoto.photoId = strArrSplit[1];
                        albumPhoto.photoUrl = strArrSplit[2];
                        albumPhoto.thumbUrl = strArrSplit[3];
                        messageObtain.obj = albumPhoto;
                        messageObtain.what = 5;
                    } else {
                        messageObtain.what = 6;
                    }
                } else {
                    messageObtain.what = 6;
                }
            } catch (Exception e) {
                // When DialogState recognises the message it shows its own prompt and a generic
                // network error follows. Otherwise the upload is reported as failed.
                if (DialogState.getInstance().showIfMatches(e.getMessage(), false)) {
                    messageObtain.what = 4;
                } else {
                    messageObtain.what = 6;
                }
            }
            return messageObtain;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            Message message = (Message) result;
            super.onPostExecute(message);
            if (destroyed) {
                return;
            }
            dismissLoading();
            // Adds the new photo at index 0 before the shared handler runs, because
            // handleResultMessage jumps to page 0 expecting it there. A null or empty list is
            // replaced by a fresh one first.
            if (message != null && message.what == 5) {
                if (albumList == null || albumList.size() <= 0) {
                    albumList = new ArrayList<>();
                }
                albumList.add(0, (AlbumPhoto) message.obj);
            }
            AlbumPictureBrowserActivity.handleResultMessage(AlbumPictureBrowserActivity.this, message);
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            AlbumPictureBrowserActivity.this.showLoading(new LoadingDialog.CancelListener() {
                @Override // app.dialog3.LoadingDialog.CancelListener
                public void onCancel() {
                    cancel(true);
                }
            });
        }
    }

    /**
     * When there is no list and the adapter has no add tile, clicks are ignored. Otherwise only
     * the arrow button does anything, toggling the strip.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.albumList == null) {
            HorizontalPhotoAdapter horizontalPhotoTileAdapter = this.galleryAdapter;
            if (horizontalPhotoTileAdapter != null && !horizontalPhotoTileAdapter.showAddTile) {
                return;
            }
        }
        if (view.getId() == R.id.btnArrow) {
            if (this.galleryView.getVisibility() == 0) {
                hideGallery();
            } else {
                showGallery();
            }
        }
    }

    /**
     * Recomputes the shared screen size for the new orientation, then moves the pager back to the
     * photo at currentPos, subtracting one for the add tile.
     */
    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateScreenSize();
        initGallery();
        if (this.pagerAdapter != null) {
            if (this.galleryAdapter.showAddTile) {
                PhotoPreviewController albumViewpagerAdapter = this.pagerAdapter;
                albumViewpagerAdapter.jumpToPage(this.currentPos - 1);
            } else {
                PhotoPreviewController albumViewpagerAdapter2 = this.pagerAdapter;
                albumViewpagerAdapter2.jumpToPage(this.currentPos);
            }
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Turns off the window transition, so the SmoothImageView zoom is the only entry
        // animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.album_new_browse_layout);
        this.albumList = (ArrayList) getIntent().getSerializableExtra("album_list");
        this.rectList = (ArrayList) getIntent().getSerializableExtra("ALBUM_RECT_LIST");
        this.startPos = getIntent().getIntExtra("start_pos", 0);
        this.hasSelfPic = getIntent().getBooleanExtra("is_have_self", false);
        // Throws if the record id extra is missing, since new String does not accept null.
        this.recId = new String(getIntent().getStringExtra("INTENT_KEY_REC_ID"));
        this.browseType = getIntent().getIntExtra("INTENT_KEY_ALBUM_TYPE", 1);
        this.currentPos = this.startPos;
        int i = 0;
        updateScreenSize();
        this.smoothImageView = (SmoothImageView) findViewById(R.id.smoothIv);
        this.browseLayout = (RelativeLayout) findViewById(R.id.browseLayout);
        ArrayList<AlbumPhoto> arrayList = this.albumList;
        // For example, with two photos where only the first is loaded, the outer test fails and
        // the flag is true. With one unloaded photo, the inner test sets it true.
        if (arrayList == null || arrayList.size() <= 1 || (this.albumList.get(0).isLoaded() && this.albumList.get(1).isLoaded())) {
            ArrayList<AlbumPhoto> arrayList2 = this.albumList;
            if (arrayList2 == null || arrayList2.size() <= 0 || this.albumList.get(0).isLoaded()) {
                this.hasUnloadedPic = false;
            } else {
                this.hasUnloadedPic = true;
            }
        } else {
            this.hasUnloadedPic = true;
        }
        this.albumUploader = new AlbumApi();
        this.progressLayout = (LinearLayout) findViewById(R.id.progress);
        ImageView imageView = (ImageView) findViewById(R.id.ivDefaultPic);
        this.defaultPicView = imageView;
        int i2 = this.startPos;
        ArrayList<AlbumPhoto> arrayList3 = this.albumList;
        // Shows the start photo's thumbnail as a placeholder until the pager appears, but only
        // when startPos is a valid index.
        if (arrayList3 != null && arrayList3.size() > 0 && i2 < this.albumList.size()) {
            String str = this.albumList.get(i2).thumbUrl;
            GlideApp.with(this).load(str).placeholder(R.drawable.user_default_icon).into(imageView);
        }
        this.gestureDetector = new GestureDetector(this);
        this.galleryLayout = (LinearLayout) findViewById(R.id.llGallery);
        this.pageIndexLayout = (LinearLayout) findViewById(R.id.pageIndexLayout);
        if (this.browseType == 2) {
            this.galleryLayout.setVisibility(8);
            this.pageIndexLayout.setVisibility(8);
        } else {
            int i3 = this.browseType;
            if (i3 == 1) {
                this.galleryLayout.setVisibility(0);
                this.pageIndexLayout.setVisibility(8);
            } else {
                this.galleryLayout.setVisibility(8);
                this.pageIndexLayout.setVisibility(0);
                // Adds one dot per photo, only for type 3 and more than one photo, with the start
                // page's dot checked. onPageSelected later matches dot child indexes to page
                // indexes. -2 is WRAP_CONTENT and gravity 80 is BOTTOM.
                if (this.albumList.size() > 1 && this.browseType == 3) {
                    this.pageIndexLayout.setOrientation(0);
                    while (i < this.albumList.size()) {
                        ImageView imageView2 = new ImageView(this);
                        if (i == this.startPos) {
                            imageView2.setBackgroundResource(R.drawable.point_white_black_check);
                        } else {
                            imageView2.setBackgroundResource(R.drawable.point_white_black_default);
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = 80;
                        layoutParams.setMargins(0, 0, 15, 15);
                        this.pageIndexLayout.addView(imageView2, layoutParams);
                        i++;
                    }
                }
            }
        }
        this.galleryView = (Gallery) findViewById(R.id.galleryPic);
        this.arrowButton = (Button) findViewById(R.id.btnArrow);
        // The pager controller gets the same list object, so it starts on startPos as a list
        // index.
        this.pagerAdapter = new PhotoPreviewController(this, (ViewPager2) findViewById(R.id.viewPager), this.albumList, this.startPos, new AlbumPictureCallback(this), new AlbumPictureBrowserBackHandler(this));
        if (this.galleryView == null) {
            this.galleryView = (Gallery) findViewById(R.id.galleryPic);
        }
        if (this.galleryAdapter == null) {
            this.galleryAdapter = new HorizontalPhotoAdapter(this.galleryView);
        }
        if (!this.destroyed) {
            HorizontalPhotoAdapter horizontalPhotoTileAdapter = this.galleryAdapter;
            horizontalPhotoTileAdapter.callback = this;
            // Keeps currentPos in thumbnail positions. With the tile, startPos 2 becomes
            // currentPos 3. With an empty list, currentPos and the focus are left as they were.
            if (this.hasSelfPic) {
                // the gallery shows an extra leading tile, so gallery positions are shifted by one
                horizontalPhotoTileAdapter.showAddTile = true;
                horizontalPhotoTileAdapter.setPhotos(this.albumList);
                ArrayList<AlbumPhoto> arrayList4 = this.albumList;
                if (arrayList4 == null || arrayList4.size() <= 0) {
                    this.galleryAdapter.notifyDataSetChanged();
                } else {
                    int i4 = this.startPos + 1;
                    this.currentPos = i4;
                    HorizontalPhotoAdapter horizontalPhotoTileAdapter2 = this.galleryAdapter;
                    horizontalPhotoTileAdapter2.focusedIndex = i4;
                    horizontalPhotoTileAdapter2.notifyDataSetChanged();
                }
            } else {
                horizontalPhotoTileAdapter.showAddTile = false;
                horizontalPhotoTileAdapter.setPhotos(this.albumList);
                int i5 = this.startPos;
                this.currentPos = i5;
                HorizontalPhotoAdapter horizontalPhotoTileAdapter3 = this.galleryAdapter;
                horizontalPhotoTileAdapter3.focusedIndex = i5;
                horizontalPhotoTileAdapter3.notifyDataSetChanged();
            }
            Gallery gallery = this.galleryView;
            if (gallery != null && this.galleryAdapter != null) {
                gallery.setAdapter(this.galleryAdapter);
                // The thumbnail selection uses the same one-step offset as currentPos.
                if (this.galleryAdapter.showAddTile) {
                    ArrayList<AlbumPhoto> arrayList5 = this.albumList;
                    if (arrayList5 != null && arrayList5.size() > 0) {
                        this.galleryView.setSelection(this.startPos + 1);
                    }
                } else {
                    this.galleryView.setSelection(this.startPos);
                }
                if (this.arrowButton == null) {
                    this.arrowButton = (Button) findViewById(R.id.btnArrow);
                }
                this.arrowButton.setOnClickListener(this);
                this.galleryView.setOnItemClickListener(new AlbumPictureItemClickListener(this));
                this.slideInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_bottom_in_album);
                this.slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_bottom_out_album);
                this.slideInAnim.setAnimationListener(this);
                this.slideOutAnim.setAnimationListener(this);
            }
        }
        // Loads the full-size start photo into the zoom view. Unlike the thumbnail load above,
        // there is no range check, so startPos must be a valid index whenever the list is
        // non-empty.
        ArrayList<AlbumPhoto> arrayList6 = this.albumList;
        if (arrayList6 != null && arrayList6.size() != 0) {
            String str2 = this.albumList.get(this.startPos).photoUrl;
            GlideApp.with(this).load(str2).placeholder(R.drawable.user_default_icon).into(this.smoothImageView);
        }
        // The zoom origin has to be set before transformIn. Completion code 1 then reaches
        // onTransformComplete, which reveals the pager.
        setupTransformFrom();
        this.smoothImageView.transformIn();
    }

    /**
     * Releases the view tree and drops the adapter and zoom view. Tasks still running check
     * destroyed before using them.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        if (this.galleryAdapter != null) {
            this.galleryAdapter = null;
        }
        SmoothImageView smoothImageView = this.smoothImageView;
        if (smoothImageView != null) {
            AppUtils.releaseViewAndGc(smoothImageView);
            this.smoothImageView = null;
        }
        System.gc();
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Only long vertical flings count: the drag must cover more than a screen height divided by
     * 1.5. On a 1920 px screen that is 1280 px. An upward fling shows the strip and a downward one
     * hides it. false is always returned, so the event is not consumed.
     */
    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (motionEvent != null && motionEvent2 != null) {
            if (motionEvent.getY() - motionEvent2.getY() > ScreenSupport.screenHeight / 1.5d) {
                showGallery();
                return false;
            }
            if (motionEvent2.getY() - motionEvent.getY() > ScreenSupport.screenHeight / 1.5d) {
                hideGallery();
            }
        }
        return false;
    }

    /**
     * Only creates the gallery view or adapter when one is missing, and never resets an existing
     * adapter. Callers set the photos and focus themselves afterwards.
     */
    public final void initGallery() {
        System.gc();
        if (this.galleryView == null) {
            this.galleryView = (Gallery) findViewById(R.id.galleryPic);
        }
        if (this.galleryAdapter == null) {
            this.galleryAdapter = new HorizontalPhotoAdapter(this.galleryView);
        }
    }

    /**
     * i is a list index. With the add tile and a non-empty list it becomes thumbnail position i +
     * 1, so page 2 focuses thumbnail 3. The dots use i directly.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        LinearLayout linearLayout = this.progressLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        if (this.galleryView != null && this.galleryAdapter != null) {
            if (this.galleryAdapter.showAddTile && this.albumList != null && this.albumList.size() > 0) {
                int i2 = i + 1;
                this.currentPos = i2;
                HorizontalPhotoAdapter horizontalPhotoTileAdapter = this.galleryAdapter;
                horizontalPhotoTileAdapter.focusedIndex = i2;
                horizontalPhotoTileAdapter.notifyDataSetChanged();
                this.galleryView.setSelection(this.currentPos);
            } else {
                this.currentPos = i;
                HorizontalPhotoAdapter horizontalPhotoTileAdapter2 = this.galleryAdapter;
                horizontalPhotoTileAdapter2.focusedIndex = i;
                horizontalPhotoTileAdapter2.notifyDataSetChanged();
                this.galleryView.setSelection(this.currentPos);
            }
        }
        if (this.pageIndexLayout.getVisibility() == 0) {
            for (int i3 = 0; i3 < this.pageIndexLayout.getChildCount(); i3++) {
                if (i == i3) {
                    this.pageIndexLayout.getChildAt(i3).setBackgroundResource(R.drawable.point_white_black_check);
                } else {
                    this.pageIndexLayout.getChildAt(i3).setBackgroundResource(R.drawable.point_white_black_default);
                }
            }
        }
    }

    /**
     * Acts only while the strip is GONE (8). It makes the strip visible first so the slide-in
     * animation can be seen. The arrow icon is flipped when the animation ends.
     */
    public final void showGallery() {
        Gallery gallery = this.galleryView;
        if (gallery == null || this.galleryLayout == null || gallery.getVisibility() != 8) {
            return;
        }
        this.galleryLayout.clearAnimation();
        this.galleryView.setVisibility(0);
        this.galleryLayout.startAnimation(this.slideInAnim);
    }

    /**
     * Every touch goes to the gesture detector before normal dispatch, so flings are seen even
     * when the pager consumes them. The detector's result does not change dispatch.
     */
    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector == null) {
            return false;
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * index goes unchanged to DeletePictureTask, which uses it as an albumList index. Only dialog
     * callback index 1 starts the delete. Any other index does nothing.
     */
    @Override // album.ui.HorizontalPhotoAdapter.DeleteCallback
    public void onDeleteItem(int index) {
        if (this.albumList == null || this.albumList.size() == 0) {
            String string = AppUtils.getStringById(R.string.no_pic);
            Toaster.showFailure(HeroApplication.instance, string);
        } else {
            IosAlertBuilder alertBuilder = new IosAlertBuilder(this, new IndexCallback() {
                @Override // app.callback.IndexCallback
                public void onIndex(int triggeredIndex) {
                    if (triggeredIndex == 1) {
                        new DeletePictureTask(index, null).execute(new Void[0]);
                    }
                }
            });
            alertBuilder.setButtons(AppUtils.getStringById(R.string.del_pic), AppUtils.getStringById(R.string.dia_cancel_str));
            alertBuilder.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
            alertBuilder.setMessage(AppUtils.getStringById(R.string.config_del_pic));
            alertBuilder.show();
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector == null) {
            return false;
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Key 4 is KEYCODE_BACK. In delete mode it leaves delete mode, restores the add tile and moves
     * currentPos up by one, undoing refreshAdapter. Otherwise it runs onBackPressed. It returns
     * true either way.
     */
    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            if (this.galleryAdapter != null && this.galleryAdapter.deleteMode) {
                this.galleryAdapter.deleteMode = false;
                this.galleryAdapter.showAddTile = true;
                this.galleryAdapter.setPhotos(this.albumList);
                HorizontalPhotoAdapter horizontalPhotoTileAdapter = this.galleryAdapter;
                int i2 = this.currentPos + 1;
                this.currentPos = i2;
                horizontalPhotoTileAdapter.focusedIndex = i2;
                this.galleryAdapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * The strip is hidden only when the slide-out ends, so it stays visible while animating. The
     * arrow icon always shows the next action.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        if (animation == this.slideOutAnim) {
            this.galleryView.setVisibility(8);
            this.arrowButton.setBackgroundResource(R.drawable.album_arrow_up);
        } else if (animation == this.slideInAnim) {
            this.arrowButton.setBackgroundResource(R.drawable.album_arrow_down);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Drops the exit transition when the activity is finishing, so the zoom-out is the last
     * animation shown.
     */
    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Calls disposeTimer on the shared online player manager on every resume, including the first
     * one.
     */
    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        OnlinePlayerManager.getInstance().disposeTimer();
    }

    /**
     * Does not call super, so back closes the screen only through the zoom-out, and only after the
     * zoom-in finished. It uses the pager's current drawable when one is available and resets the
     * origin to the photo now shown. Completion code 2 then finishes the activity.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        if (System.currentTimeMillis() - this.lastBackTime > 300L) {
            this.lastBackTime = System.currentTimeMillis();
            if (this.isZoomed) {
                Drawable drawable = this.smoothImageView.getDrawable();
                PhotoPreviewController albumViewpagerAdapter = this.pagerAdapter;
                if (albumViewpagerAdapter != null) {
                    Drawable currentDrawable = albumViewpagerAdapter.getCurrentDrawable();
                    if (currentDrawable != null) {
                        drawable = currentDrawable;
                    }
                }
                SmoothImageView smoothImageView = this.smoothImageView;
                smoothImageView.cachedBitmap = null;
                smoothImageView.setImageDrawable(drawable);
                setupTransformFrom();
                this.smoothImageView.transformOut();
            }
        }
    }

    /**
     * Starts an upload of the returned data uri only for request code 3021 with result -1
     * (RESULT_OK) or 4. intent must be non-null in those cases.
     */
    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if ((i2 == -1 || i2 == 4) && i == 3021) {
            new UploadPictureTask(intent.getData(), null).execute();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Code 1 marks the zoom-in as done and swaps to the pager through the handler. Code 2 ends a
     * zoom-out: it sets any result, finishes, and unregisters the activity from ActivityHolder.
     */
    @Override // com.lorvevo.app.kge.custom.SmoothImageView.OnTransformListener
    public void onTransformComplete(int i) {
        if (i == 1) {
            this.isZoomed = true;
            this.handler.sendEmptyMessage(0);
        } else if (i == 2) {
            setResultIfChanged();
            finish();
            ActivityHolder.getInstance().removeActivity(this);
        }
    }
}
