/*
 * Shows one user's photo album as a four-column grid, loaded in the background by AlbumLoadThread
 * and drawn through AlbumHomeAdapter. Results from the loader, the single-photo AlbumLoadTask and
 * other helpers arrive as Message codes, and handleActivityMessage turns them into list refreshes,
 * empty or error views and toasts. When the viewer owns the album, a long press turns on the
 * adapter's edit mode, and ItemTouchHelper drags then start from presses on grid items. In edit
 * mode the top-right button submits the album through AlbumSyncTask; otherwise it offers a camera
 * or gallery pick, and the picked file goes to AlbumUploadActivity. The albums list is shared by
 * the adapter, the message handler and onActivityResult, and the albumChanged and photoUploaded
 * flags decide what is reported when the page closes.
 */
package com.lorvevo.app.kge.me.activity;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;
import app.album.AlbumApi;
import app.ui3.SwipeBackActivity;
import app.picker.DialogState;
import balance.BalanceWatcher;
import app.ads.FileUtils;
import app.ui.handlers.AlbumBackClickListener;
import app.ui.handlers.AlbumLoadThread;
import app.ui.handlers.AlbumPageCallback;
import app.ui.handlers.AlbumPhotoPickCallback;
import app.ui.handlers.AlbumSyncTask;
import app.download.UriPathResolver;
import app.data.ItemSpec;
import app.photo.PhotoRepository;
import app.audio3.Toaster;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.GamePrefs;
import app.util.ImageUtils;

import album.ui.AlbumHomeAdapter;
import album.ui.DragItemTouchCallback;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;

import androidx.core.view.GestureDetectorCompat;

import album.AlbumPhoto;

import java.util.ArrayList;

/**
 * 主页tab-相册界面
 */
public class AlbumHomeActivity extends SwipeBackActivity implements AbsListView.OnScrollListener, View.OnClickListener
        ,RecyclerView.OnItemTouchListener, PhotoImgsActivity.ImageSelectCallback, AlbumHomeAdapter.AlbumHost, DragItemTouchCallback.DragHost{

    /**
     * Static handle to the live page as an ImageSelectCallback, so code that has no reference to
     * this activity can still reach it; it is set in onCreate and set back to null in onDestroy.
     */
    public static PhotoImgsActivity.ImageSelectCallback current;

    public RecyclerView recyclerView;
    /**
     * Created by the first refreshAlbumList and then kept for the page's life. Its editMode flag
     * is read by the gesture listener, the top-right button, refreshCloseIcons and setEditMode.
     */
    public AlbumHomeAdapter adapter;//相册适配器
    public GestureDetectorCompat gestureDetector;
    /**
     * Stays null until the first refreshAlbumList; the gesture handlers check it before calling
     * startDrag.
     */
    public ItemTouchHelper itemTouchHelper;
    public LinearLayout editTipLayout;
    public TextView errorTextView;
    public TextView moreTextView;
    public LinearLayout progressLayout;// 加载进度布局
    /**
     * Taken from the "user_id" intent extra. isOwnAlbum compares it with loginUserId to enable
     * editing and uploading.
     */
    public String userId = null;//要浏览的用户id
    public String loginUserId = null;
    public AlbumApi albumService = null;
    /**
     * Null until the loader fills it. onActivityResult and the delete case change this list in
     * place, and onDestroy clears it and sets it to null.
     */
    public ArrayList<AlbumPhoto> albums = null;
    public IosAlertBuilder dialog = null;// 消息对话框
    public PhotoRepository photoRepository = null;

    /**
     * Counts lift animations that have started (flag true) and goes down when drop animations
     * (flag false) end or are cancelled. When it returns to zero the whole grid is redrawn.
     */
    public int pendingAnimations = 0;
    /**
     * Either flag makes onDestroy send a BalanceWatcher event. albumChanged alone is also returned
     * to the caller in onBackPressed.
     */
    public boolean albumChanged = false, photoUploaded = false;   //相册是否有过变化(主要是照片操作)
    /** 本界面主线程Handler */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 界面已销毁时不再处理消息
            if(destroyed){
                return;
            }
            // Uses the same static dispatcher as AlbumLoadTask.onPostExecute, so a result code
            // means the same thing whichever path delivers it.
            AlbumHomeActivity.handleActivityMessage(AlbumHomeActivity.this,msg);
        }
    };

    /**
     * True only when both ids are non-null, not blank after trimming, and exactly equal. equals
     * compares the untrimmed strings, so "42" and " 42" give false.
     */
    public final boolean isOwnAlbum() {
        boolean flag = false;
        if (loginUserId != null && loginUserId.trim().length() > 0 && userId != null && userId.trim().length() > 0
                && loginUserId.equals(userId)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Rebuilds the grid from albums. The adapter is created once and later only gets the new list.
     * The first call attaches the ItemTouchHelper and adds the item-touch and scroll listeners
     * to the RecyclerView.
     */
    public final void refreshAlbumList(){
        // Only the owner sees the drag/edit tip above the grid.
        if(isOwnAlbum()){
            editTipLayout.setVisibility(View.VISIBLE);
        } else {
            editTipLayout.setVisibility(View.GONE);
        }
        errorTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Keeping a single adapter keeps its imageLoader, which onDestroy shuts down.
        if(adapter == null) {
            adapter = new AlbumHomeAdapter(AlbumHomeActivity.this, recyclerView, albums, this);
            recyclerView.setAdapter(adapter);
        } else {
            // The adapter is given the same list object, not a copy, so later in-place changes to
            // albums show up after the next notify call.
            adapter.photos = albums;
            adapter.notifyDataSetChanged();
        }
        // The guard makes this run once. Calling it again would attach duplicate touch and scroll
        // listeners, and each gesture would then be handled twice.
        if (itemTouchHelper == null) {
            DragItemTouchCallback dragHelper = new DragItemTouchCallback(adapter);
            dragHelper.host = this;
            itemTouchHelper = new ItemTouchHelper(dragHelper);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnItemTouchListener(this);
            recyclerView.addOnScrollListener(new AlbumScrollListener());
        }
    }


    /**
     * Binds the views, sets up a 4-column grid, reads the album owner from the intent, shows the
     * top-right button only to the owner, and starts the first background load. That load reports
     * back through handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_home_layout);

        recyclerView = (RecyclerView)this.findViewById(R.id.recyclerGridView);
        editTipLayout = (LinearLayout)this.findViewById(R.id.edit_tip_layout);
        errorTextView = (TextView)this.findViewById(R.id.errorMsgView);
        moreTextView = (TextView)this.findViewById(R.id.moreText);
        progressLayout = (LinearLayout)this.findViewById(R.id.progressLayout);

        // Changes to the items do not change the RecyclerView's own size, so adapter updates do
        // not trigger a relayout of the whole page.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Fed only from the item-touch listener methods, and only when the album is the viewer's
        // own. It drives long-press edit mode and drag-on-press.
        this.gestureDetector = new GestureDetectorCompat(this, new AlbumGestureListener());// 手势监听

        // Published as the static ImageSelectCallback while this page is alive, and cleared in
        // onDestroy.
        current = this;

        this.albumService = new AlbumApi();
        this.userId = this.getIntent().getStringExtra("user_id");//当前相册主人
        this.loginUserId = AccountBindingManager.getInstance().getLoginId();//当前登录用户(看别人相册时,可能不是自己)

        TextView titleTV = (TextView)this.findViewById(R.id.titleTV);
        titleTV.setText(R.string.phone_album);

        View leftView = this.findViewById(R.id.topLeftLayout);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(new AlbumBackClickListener(this));

        View rightView = this.findViewById(R.id.topRightLayout);
        if(this.isOwnAlbum()){
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(this);
            rightView.setVisibility(View.VISIBLE);
            this.updateTopRightButton();
        } else {
            rightView.setVisibility(View.GONE);
        }

        // Clears the static reload flag before the first load. Without this, the onResume that
        // follows onCreate could start a second load at the same time.
        PhotoRepository.cacheInvalidated = false;
        this.progressLayout.setVisibility(View.VISIBLE);//显示加载进度
        AlbumLoadThread thrd = new AlbumLoadThread(this);//初始加载相册
        thrd.start();
    }

    /**
     * Notifies BalanceWatcher only if a photo was uploaded, deleted or otherwise changed here,
     * then releases views, the static callback, the list and the adapter's image loader.
     */
    @Override
    public void onDestroy() {
        if (this.photoUploaded || this.albumChanged) {// 相册有过变化,通知更新
            BalanceWatcher.send(this, 107);
        }
        super.onDestroy();
        AppUtils.releaseViewAndGc(this.findViewById(R.id.bgLayout));
        // Drops the static reference so the destroyed activity is not kept reachable through
        // current.
        if(AlbumHomeActivity.current != null){
            AlbumHomeActivity.current = null;
        }

        // Late callbacks check the destroyed flag before touching albums, which is null from this
        // point on.
        if(this.albums != null) {
            this.albums.clear();
            this.albums = null;
        }

        if (this.adapter != null) {
            if (this.adapter.imageLoader != null) {
                this.adapter.imageLoader.shutdown();
            }
            this.adapter = null;
        }

        System.gc();
    }

    /**
     * PhotoRepository.cacheInvalidated is a static flag. When it is set on return to this page,
     * every content view is hidden and the album is loaded again. The flag is cleared first so
     * that later resumes do not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (PhotoRepository.cacheInvalidated) {
            PhotoRepository.cacheInvalidated = false;
            this.errorTextView.setVisibility(View.GONE);
            this.editTipLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.moreTextView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);//显示加载进度
            AlbumLoadThread thrd = new AlbumLoadThread(this);//重新加载相册
            thrd.start();
        }
    }

    @Override
    public void onClick(View v){
        // In edit mode the button submits the current album, and only when it is not empty.
        // Otherwise it opens the camera/gallery choice, unless the album already holds 64 or more
        // photos. For example, size 64 shows the limit prompt and returns, while size 63 opens the
        // sheet.
        if(v.getId() == R.id.topRightLayout){//右侧上传按钮
            if( this.adapter != null && this.adapter.editMode){
                if (this.albums != null && this.albums.size() > 0) {
                    new AlbumSyncTask(this).execute(new Void[0]);
                }
            } else {
                if(this.albums != null && this.albums.size() >= 64) {
                    // The prompt dialog is built once and reused, and its title and message are
                    // set again on each show.
                    if(this.dialog == null) {
                        this.dialog = new IosAlertBuilder(this, new AlbumPageCallback(this));
                    }
                    this.dialog.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
                    this.dialog.setMessage(this.getResources().getString(R.string.upload_top));
                    this.dialog.show();
                    return;
                }

                final ActionSheet actionsheet = new ActionSheet(this, null);
                AlbumPhotoPickCallback listener = new AlbumPhotoPickCallback(this);
                ArrayList<ItemSpec> itemSpecs = new ArrayList<ItemSpec>();
                // Ids 0 and 1 tag the two sheet entries. AlbumPhotoPickCallback gets the chosen id
                // through the sheet's listener.
                ItemSpec spec1 = new ItemSpec(0, AppUtils.getStringById(R.string.creame));
                itemSpecs.add(spec1);
                ItemSpec spec2 = new ItemSpec(1, AppUtils.getStringById(R.string.phone_album));
                itemSpecs.add(spec2);
                actionsheet.setItems(itemSpecs);
                actionsheet.listener = listener;
                actionsheet.dialog.show();
            }
        }
    }

    /**
     * Needs a non-null adapter. Swipe-back is turned off while editing and back on when editing
     * ends, so the two states stay matched.
     */
    public final void setEditMode(boolean flag) {
        this.adapter.editMode = flag;
        this.setSwipeEnabled(!flag);
    }


    /**
     * RecyclerView form of the scroll rule: it passes the scroll state to the adapter and shows
     * the total-count footer only when more than 12 photos exist and the last item is visible.
     * With 20 photos and 20 items, last visible position 19 shows "20"; position 18 hides the
     * footer.
     */
    public class AlbumScrollListener extends RecyclerView.OnScrollListener {
        public AlbumScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView2, int newState) {
            if (AlbumHomeActivity.this.adapter != null) {
                AlbumHomeActivity.this.adapter.handleScrollState(newState);
            }
            if (albums.size() > 12 && ((GridLayoutManager) recyclerView2.getLayoutManager()).findLastVisibleItemPosition() == AlbumHomeActivity.this.adapter.getItemCount() - 1) {
                moreTextView.setText(String.format(AppUtils.getStringById(R.string.space_album_total_count),albums.size()));
                AlbumHomeActivity.this.moreTextView.setVisibility(View.VISIBLE);
            } else {
                AlbumHomeActivity.this.moreTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView2, int dx, int dy) {
        }
    }

    /**
     * onDown acts only in edit mode and starts a drag at once. onLongPress acts only outside edit
     * mode and turns it on. The touch listener methods ignore the returned booleans.
     */
    public class AlbumGestureListener extends GestureDetector.SimpleOnGestureListener {

        public AlbumGestureListener(){
        }

        @Override
        public boolean onDown(MotionEvent event) {
            if (AlbumHomeActivity.this.adapter == null || !AlbumHomeActivity.this.adapter.editMode) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            View child = AlbumHomeActivity.this.recyclerView.findChildViewUnder(x, y);
            if (child == null) {
                return false;
            }
            // The event's x and y are relative to the RecyclerView, so adding its global left and
            // top gives screen coordinates to compare with the delete button's global rect. For
            // example, a touch at (50,30) on a grid placed at (0,200) is tested as (50,230).
            RelativeLayout closeLayout = (RelativeLayout) child.findViewById(R.id.close_layout);
            Rect rect1 = new Rect();
            Rect rect2 = new Rect();
            AlbumHomeActivity.this.recyclerView.getGlobalVisibleRect(rect2);
            closeLayout.getGlobalVisibleRect(rect1);
            // 点在删除按钮上时不开始拖动
            if (rect1.contains(((int) x) + rect2.left, ((int) y) + rect2.top)) {
                return false;
            }
            if (AlbumHomeActivity.this.itemTouchHelper != null) {
                RecyclerView.ViewHolder holder = AlbumHomeActivity.this.recyclerView.getChildViewHolder(child);
                AlbumHomeActivity.this.itemTouchHelper.startDrag(holder);
                AlbumHomeActivity.this.animateItemSelection(holder.itemView, true);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View child;
            // A long press on an item, when not in edit mode and once the drag helper exists,
            // turns edit mode on. It disables swipe-back, shows close icons on the visible items,
            // starts dragging and enlarges the pressed item, and switches the top button to its
            // edit form.
            if ((AlbumHomeActivity.this.recyclerView != null) && AlbumHomeActivity.this.adapter != null && !AlbumHomeActivity.this.adapter.editMode && (child = AlbumHomeActivity.this.recyclerView.findChildViewUnder(event.getX(), event.getY())) != null && AlbumHomeActivity.this.itemTouchHelper != null) {
                AlbumHomeActivity.this.adapter.editMode = true;
                AlbumHomeActivity.this.setSwipeEnabled(false);
                AlbumHomeActivity.this.refreshCloseIcons();
                RecyclerView.ViewHolder holder = AlbumHomeActivity.this.recyclerView.getChildViewHolder(child);
                AlbumHomeActivity.this.itemTouchHelper.startDrag(holder);
                AlbumHomeActivity.this.animateItemSelection(holder.itemView, true);
                AlbumHomeActivity.this.updateTopRightButton();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * 上传单张照片并加入相册
     */
    public class AlbumLoadTask extends AsyncTask{

        /**
         * Local path of the image to upload, given by whoever creates the task.
         */
        public String path = null;

        public AlbumLoadTask(String path){
            this.path = path;
        }

        @Override
        public Object doInBackground(Object... obj) {
            Message msg = Message.obtain();
            // Placeholder code that no case in handleActivityMessage handles. Every branch below
            // replaces it before returning.
            msg.what = -1000;
            // Files under the album directory's album_temp name are camera captures. This flag is
            // passed as isNeedDel when the upload copy is built.
            boolean isNeedDel = this.path.contains(AppUtils.albumDir + "album_temp");//是否相册拍照文件
            String filePath = UriPathResolver.getInstance().buildLocalPicPath(this.path, isNeedDel);
            try{
                String ret = AlbumHomeActivity.this.albumService.uploadPhotoData(AlbumHomeActivity.this.userId, filePath);
                if(ret != null && ret.length() > 0){
                    // The reply is split on '|': part 0 is the status ("0" means success), then
                    // the photo id, the photo URL and the thumbnail URL. A reply without four
                    // parts after a "0" status ends in the catch below.
                    String[] parts = ret.split("\\|");
                    if(parts[0].trim().equals("0")){//上传成功
                        // Stores a local thumbnail named after the new photo id plus "_s", made
                        // from the prepared file before that file is deleted.
                        String fileName = FileUtils.getStorageRoot() + AppUtils.albumDir + "/" + parts[1] + "_s";
                        ImageUtils.saveBitmap(fileName, ImageUtils.loadBitmap(filePath));
                        AlbumPhoto photo = new AlbumPhoto();
                        photo.photoId = parts[1];
                        photo.photoUrl = parts[2];
                        photo.thumbUrl = parts[3];
                        msg.obj = photo;
                        msg.what = 3;//上传成功
                    } else {//上传失败
                        msg.what = 4;//上传失败
                    }
                } else {
                    msg.what = 4;//上传失败
                }
                // The prepared upload file is deleted on success, on failure and in the catch, so
                // no temp copy stays behind.
                FileUtils.deleteFile(filePath);
            } catch (Exception e){
                // An exception that DialogState recognises and shows becomes code 5, the
                // network-error toast.
                if (DialogState.getInstance().showIfMatches(e.getMessage(), false)) {
                    msg.what = 5;//网络异常
                } else {
                    // Errors DialogState did not match are reported as an upload failure.
                    msg.what = 4;//上传失败
                }
                FileUtils.deleteFile(filePath);
            }
            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cancelling the loading dialog cancels the task with interrupt. AsyncTask then calls
            // onCancelled instead of onPostExecute, so no result message is handled.
            AlbumHomeActivity.this.showLoading(new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    AlbumLoadTask.this.cancel(true);
                }
            });
        }

        @Override
        public void onPostExecute(Object result) {
            Message msg = (Message)result;
            super.onPostExecute(msg);
            // The upload can finish after the page is gone, so nothing touches views or the list
            // once destroyed is set.
            if(!AlbumHomeActivity.this.destroyed){
                AlbumHomeActivity.this.dismissLoading();
                if (msg != null && msg.what == 3 && msg.obj instanceof AlbumPhoto) {
                    // A new list replaces a null or empty one. This is safe for the adapter
                    // because case 3 calls refreshAlbumList, which gives the adapter the current
                    // albums reference again.
                    if(AlbumHomeActivity.this.albums == null || AlbumHomeActivity.this.albums.size() <= 0){
                        AlbumHomeActivity.this.albums = new ArrayList<AlbumPhoto>();
                    }
                    // The uploaded photo is put first, before dispatching, so the refresh in case
                    // 3 already shows it.
                    AlbumHomeActivity.this.albums.add(0, (AlbumPhoto) msg.obj);
                }
                AlbumHomeActivity.handleActivityMessage(AlbumHomeActivity.this, msg);
            }
        }
    }

    /**
     * AbsListView form of the same rule as AlbumScrollListener: scroll state goes to the adapter,
     * and the count footer shows only with more than 12 photos and the last row visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.adapter != null){
            this.adapter.handleScrollState(scrollState);
        }
        if (this.albums.size() > 12 && view.getLastVisiblePosition()  == view.getCount() - 1) {
            moreTextView.setText(String.format(AppUtils.getStringById(R.string.space_album_total_count),albums.size()));
            this.moreTextView.setVisibility(View.VISIBLE);
        } else {
            this.moreTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    /**
     * RESULT_OK and result code 4 are both accepted. 3000 is the upload screen's result, 293 the
     * detail screen's, and 3020/3021 are a camera capture or a gallery pick that must be uploaded
     * next.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || resultCode == 4) {
            if(requestCode == 3000){//从本地相册上传一张or多张照片的回调
                if (data != null) {
                    if(data.hasExtra("albums")){
                        ArrayList<AlbumPhoto> changedPhotos = (ArrayList<AlbumPhoto>)data.getSerializableExtra("albums");
                        // Returned photos go in front as a block in their returned order, matching
                        // the newest-first order used by single uploads.
                        this.albums.addAll(0, changedPhotos);//更新相册大结构
                    }
                    this.albumChanged = true;
                }
                this.refreshAlbumList();
            } else if(requestCode == 293){//相册详情的回调
                if (data != null) {
                    if(data.hasExtra("albums")){
                        ArrayList<AlbumPhoto> changedPhotos = (ArrayList<AlbumPhoto>)data.getSerializableExtra("albums");
                        // The list is cleared and refilled instead of replaced, so the adapter
                        // keeps pointing at the same object.
                        this.albums.clear();
                        this.albums.addAll(changedPhotos);//更新相册大结构
                    }
                    this.refreshAlbumList();
                    boolean ret = false;
                    if (data.hasExtra("PhotoDeleteFlag")) {
                        ret = data.getBooleanExtra("PhotoDeleteFlag", false);//是否删除了相册图片
                    }
                    // Returning from the detail screen marks the album as changed only when it
                    // reports a deletion.
                    if (ret) {
                        this.albumChanged = true;
                    }
                }
            } else if(requestCode == 3020 || requestCode == 3021){
                String filePath = null;
                // A camera shot is read from the fixed album_temp file. A gallery pick is resolved
                // from the returned Uri.
                if (requestCode == 3020) {
                    String root = FileUtils.getStorageRoot();
                    String temp = root + AppUtils.albumDir + "album_temp";
                    filePath = UriPathResolver.getInstance().buildLocalPicPath(temp, true);
                } else {
                    filePath = UriPathResolver.getInstance().getLocalPicPath(data.getData(), false);
                }
                // The upload size limit comes from preferences and defaults to 5242880, which is 5
                // × 1024 × 1024.
                long size = GamePrefs.getLong2(AppUtils.getStringById(R.string.SP_KEY_ALBUM_PHOTO_SIZE), 5242880L);//上传图片大小上限
                // Files that reach the limit are rejected with a toast, and no upload screen
                // opens.
                if (FileUtils.isFileSizeAtLeast(size, filePath)) {// 判断文件大小
                    String message = AppUtils.getStringById(R.string.image_too_big_plz_pick_again);
                    Toaster.showError(HeroApplication.instance, message);
                    return;
                }
                Intent intent = new Intent(this, com.lorvevo.app.kge.me.activity.AlbumUploadActivity.class);
                ArrayList<String> photoPathList = new ArrayList<String>();
                photoPathList.add(filePath);
                intent.putStringArrayListExtra("PHOTO_PATH_LIST", photoPathList);// 本地的文件路径
                if (this.albums != null) {
                    // The current photo count is passed only when the list exists. The upload
                    // screen's result comes back under request code 3000.
                    intent.putExtra("ALBUM_SIZE", this.albums.size());
                }
                this.startActivityForResult(intent, 3000);
            }
        }
    }

    /**
     * Returns whether the album changed, with RESULT_OK, before the default back handling finishes
     * the activity. photoUploaded is not part of this result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("album_change_state", this.albumChanged);// 相册是否发生变化
        this.setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Shared by the main-thread Handler and the upload task, so every result code lands here. A
     * null message is ignored. The top-right button and the progress layout are reset before the
     * switch for every non-null message.
     */
    public static void handleActivityMessage(AlbumHomeActivity activity,Message msg) {
        if (msg != null) {
            HeroApplication application;

            View rightView = activity.findViewById(R.id.topRightLayout);
            if(activity.isOwnAlbum()){
                rightView.setVisibility(View.VISIBLE);
                rightView.setOnClickListener(activity);
                rightView.setVisibility(View.VISIBLE);
                activity.updateTopRightButton();
            } else {
                rightView.setVisibility(View.GONE);
            }
            activity.progressLayout.setVisibility(View.GONE);
            // Codes: 0 loaded, 1 empty album, 2 error with whatever text is already set, 3 upload
            // done, 4 upload failed, 5 network error, 6 photo at index arg1 deleted, 7 delete
            // failed, 8 edit saved, 9 edit failed, 3024 data fetch failed. Any other code only
            // gets the reset above.
            switch (msg.what) {
                case 0:
                    activity.refreshAlbumList();
                    break;
                case 1:
                    // The owner is told to use the upload button; a visitor is told only that the
                    // album has no photos.
                    if(activity.isOwnAlbum()){
                        activity.errorTextView.setText(AppUtils.getStringById(R.string.click_right_upload_photo));
                    } else {
                        activity.errorTextView.setText(AppUtils.getStringById(R.string.no_photo));
                    }
                    activity.showErrorState();
                    break;
                case 2:
                    activity.showErrorState();
                    break;
                case 3://上传成功
                    // Recording the upload makes onDestroy send its change notification.
                    activity.photoUploaded = true;
                    activity.refreshAlbumList();
                    application = HeroApplication.instance;
                    Toaster.showSuccess(application, activity.getResources().getString(R.string.upload_succ));
                    break;
                case 4://上传失败
                    application = HeroApplication.instance;
                    Toaster.showError(application, activity.getResources().getString(R.string.upload_fail));
                    break;
                case 5:
                    application = HeroApplication.instance;
                    Toaster.showFailure(application, activity.getResources().getString(R.string.net_error));
                    break;
                case 6:
                    activity.photoUploaded = true;
                    if (activity.albums != null) {
                        // arg1 is the deleted photo's position and is bounds-checked. Positions
                        // after it are rebound so they show correct indexes. For example, deleting
                        // index 3 of 10 leaves 9 items and rebinds positions 3 to 8.
                        if (msg.arg1 >= 0 && activity.albums.size() > msg.arg1) {
                            activity.albums.remove(msg.arg1);
                            activity.adapter.notifyItemRemoved(msg.arg1);
                            activity.adapter.photos = activity.albums;
                            activity.adapter.notifyItemRangeChanged(msg.arg1, activity.adapter.getItemCount() - msg.arg1);
                            application = HeroApplication.instance;
                            Toaster.showSuccess(application, activity.getResources().getString(R.string.del_succ));
                        }
                        // When the last photo goes, edit mode ends, the empty message replaces the
                        // grid, and the top button goes back to the upload icon.
                        if (activity.albums.size() == 0) {
                            activity.setEditMode(false);
                            if (activity.isOwnAlbum()) {
                                activity.errorTextView.setText(AppUtils.getStringById(R.string.click_right_upload_photo));
                            } else {
                                activity.errorTextView.setText(AppUtils.getStringById(R.string.no_photo));
                            }
                            activity.errorTextView.setVisibility(View.VISIBLE);
                            activity.editTipLayout.setVisibility(View.GONE);
                            activity.recyclerView.setVisibility(View.GONE);
                            activity.updateTopRightButton();
                        }
                    }
                    break;
                case 7:
                    application = HeroApplication.instance;
                    Toaster.showError(application, activity.getResources().getString(R.string.del_fail));
                    break;
                case 8:
                    application = HeroApplication.instance;
                    Toaster.showSuccess(application, activity.getResources().getString(R.string.edit_succ));
                    // A saved edit leaves edit mode, hides the close icons and restores the upload
                    // button.
                    if (activity.adapter != null) {
                        activity.setEditMode(false);
                        activity.refreshCloseIcons();
                        activity.updateTopRightButton();
                    }
                    break;
                case 9:
                    application = HeroApplication.instance;
                    Toaster.showError(application, activity.getResources().getString(R.string.edit_fail));
                    break;
                case 3024:
                    activity.errorTextView.setText(AppUtils.getStringById(R.string.get_data_fail));
                    activity.showErrorState();
                    break;
            }
        }
    }


    /**
     * flag true lifts an item (alpha 1 to 0.8, scale 1 to 1.1 over 200 ms) and flag false reverses
     * it. Lifts add to pendingAnimations when they start, and drops subtract when they finish.
     */
    public final void animateItemSelection(View view, boolean flag) {
        if (this.recyclerView != null && this.adapter != null) {
            ValueAnimator objArr = new ValueAnimator();
            objArr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The values are read by the names given to the PropertyValuesHolders below,
                    // so those names must match.
                    float floatValue = ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue();
                    float floatValue2 = ((Float) valueAnimator.getAnimatedValue("scale")).floatValue();
                    view.setAlpha(floatValue);
                    view.setScaleX(floatValue2);
                    view.setScaleY(floatValue2);
                }
            });
            objArr.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Example: two lifts raise the count to 2. The first drop brings it to 1 with
                    // no redraw, and the second brings it to 0 and triggers one full
                    // notifyDataSetChanged.
                    if (flag) {
                        AlbumHomeActivity.this.pendingAnimations++;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!flag) {
                        AlbumHomeActivity.this.pendingAnimations--;
                        if (AlbumHomeActivity.this.pendingAnimations == 0) {
                            AppLogger.getInstance().writeLog("albumAdapter.notifyDataSetChanged();");
                            AlbumHomeActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (!flag) {
                        AlbumHomeActivity.this.pendingAnimations--;
                        if (AlbumHomeActivity.this.pendingAnimations == 0) {
                            AppLogger.getInstance().writeLog("albumAdapter.notifyDataSetChanged();");
                            AlbumHomeActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            objArr.setDuration(200);
            if (flag) {
                objArr.setValues(PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.8f), PropertyValuesHolder.ofFloat("scale", 1.0f, 1.1f));
            } else {
                objArr.setValues(PropertyValuesHolder.ofFloat("alpha", 0.8f, 1.0f), PropertyValuesHolder.ofFloat("scale", 1.1f, 1.0f));
            }
            objArr.start();
        }
    }

    /**
     * Gestures are watched only on the viewer's own album. Returning false always lets the
     * RecyclerView and the ItemTouchHelper keep receiving the touch stream.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView2, MotionEvent motionEvent) {
        if (!isOwnAlbum()) {
            return false;
        }
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView2, MotionEvent motionEvent) {
        if (!isOwnAlbum()) {
            return;
        }
        this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Updates only the item views attached at this moment: their close icons follow editMode, and
     * any drag rotation is reset to 0.
     */
    public final void refreshCloseIcons() {
        if (this.recyclerView != null && this.adapter != null) {
            for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
                View child = this.recyclerView.getChildAt(i);
                ((ImageView) child.findViewById(R.id.close_iv)).setVisibility(this.adapter.editMode ? View.VISIBLE : View.GONE);
                child.setRotation(0.0f);
            }
        }
    }

    /**
     * An empty or missing album always shows the upload icon, even in edit mode. Otherwise edit
     * mode shows the text button and normal mode shows the upload icon.
     */
    public final void updateTopRightButton() {
        TextView btn1 = (TextView)this.findViewById(R.id.topRightTV);
        ImageView btn2 = (ImageView)this.findViewById(R.id.topRightIView);

        if (albums == null || albums.size() <= 0) {
            btn2.setVisibility(View.VISIBLE);
            btn2.setImageResource(R.drawable.album_upload_btn);
            btn1.setVisibility(View.GONE);
            return;
        }

        if (this.adapter != null && this.adapter.editMode) {
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
        } else {
            btn2.setVisibility(View.VISIBLE);
            btn2.setImageResource(R.drawable.album_upload_btn);
            btn1.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error text the caller has set and hides the grid together with its edit tip. The
     * message text itself is not changed here.
     */
    public final void showErrorState() {
        if (this.errorTextView != null && this.errorTextView.getVisibility() == View.GONE) {
            this.errorTextView.setVisibility(View.VISIBLE);
        }
        if (this.recyclerView != null && this.recyclerView.getVisibility() == View.VISIBLE) {
            this.editTipLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

}
