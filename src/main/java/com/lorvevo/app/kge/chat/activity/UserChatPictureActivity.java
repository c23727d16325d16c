/*
 * Shows chat pictures full screen, taking the image list, start position and thumbnail bounds from
 * the launching Intent. onCreate builds one PhotoView per message and plays an enter animation on
 * a SmoothImageView. When that animation reports status 1, the activity switches to a gallery
 * layout with a pager over photoViews and calls showImageInfo for the current page; status 2
 * finishes it. loadImage uses a local file for pictures the logged-in user sent, and for other
 * pictures uses the HD copy if it is already on disk, or else the thumbnail URL. showImageInfo
 * offers a button that downloads the HD copy, shows its progress and reloads the views when it
 * completes, while SaveImageTask saves the current picture through PhotoRepository off the UI
 * thread.
 */
package com.lorvevo.app.kge.chat.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.ui3.BaseActivity;
import callback.DownloadListener;
import app.audio3.Toaster;
import app.download2.FileDownloader;
import app.ads.FileUtils;
import app.ui4.AsyncImageLoader;
import app.ui4.ImageDecodeTask;
import app.ui4.ImagePagerAdapter;
import app.ui4.ImageResultHandler;
import app.chatmodel.ChatMessage;
import app.exception.NetworkException;
import app.photo.PhotoRepository;
import app.chat.ui.PictureLongClickListener;
import app.chat.ui.PicturePageChangeListener;
import app.chat.ui.PictureTapListener;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.Checksum;
import app.util.DialogUtils;
import app.util.ImageLoader;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.PhotoView;
import com.lorvevo.app.kge.custom.SmoothImageView;
import com.lorvevo.app.kge.custom.ViewPagerFixed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class UserChatPictureActivity extends BaseActivity {
    /**
     * Set by showImageInfo from the message's hdUrl extra and then replaced by the full URL joined
     * with AppUtils.chatPictureUrl; the download callbacks test reported URLs against it with
     * contains.
     */
    public String hdUrl;
    /**
     * 0 means the exit goes through the SmoothImageView animation, and 1 means a plain finish with
     * a fade; onPause suppresses the window transition only when it is 0.
     */
    public int exitMode = 0;
    public SmoothImageView smoothImageView = null;
    public ArrayList<ChatMessage> images; // 图片列表

    public ArrayList<View> photoViews = null;//图片控件的集合
    /**
     * Starts from the Intent's position extra; onBackPressed compares it with that extra to choose
     * the exit style.
     */
    public int currentIndex;

    public TextView indexInfoText = null;//记录切换信息的文本框
    public static final int DEFAULT_INDEX = 0;

    /**
     * Loads remote pictures for messages from other senders; it is shut down both on back in
     * gallery mode and in onDestroy.
     */
    public ImageLoader imageLoader = new ImageLoader();
    /**
     * Created on the first HD button click and reused afterwards; later clicks call
     * cleanupIncomplete before downloading again.
     */
    public FileDownloader downloadHelper = null;
    /**
     * Expected HD size in bytes, taken from the hdLength extra or, while still 0, from onFileSize;
     * the progress and finish callbacks do nothing while it is 0.
     */
    public int hdLength = 0;
    /**
     * Becomes true when the enter animation reports status 1; until then onBackPressed does
     * nothing.
     */
    public boolean inGallery = false;
    public PhotoRepository imageSaver = null;
    /**
     * True when the HD file of the last shown message exists or its download finished;
     * SaveImageTask then saves from hdUrl instead of url.
     */
    public boolean hdLoaded = false;
    /**
     * 显示图片信息和原图查看、显示图片位置信息
     *
     * @param item
     */
    public final void showImageInfo(ChatMessage item) {
        // When the hdUrl extra is missing or blank, the else branch below hides the HD button.
        HashMap<Object, Object> extraData = item.getExtras();
        hdUrl = (String) extraData.get("hdUrl");
        Button button = (Button) findViewById(R.id.id_hd_img_get_btn);
        if (hdUrl != null && hdUrl.trim().length() > 0) {
            if(button != null){
                hdLength = 0;
                if(extraData.containsKey("hdLength")){
                    // The value is read through toString, so Integer.parseInt accepts it whether
                    // it was stored as a number or as text; a value that is not an integer throws
                    // NumberFormatException.
                    hdLength = Integer.parseInt(extraData.get("hdLength").toString());
                }
                String hdLengthInfo = "";
                // Sizes under 1 MiB show whole kilobytes and larger ones show megabytes with two
                // decimals; for example 524288 bytes gives 512K and 3145728 bytes gives 3.00M.
                if(hdLength / 1024f < 1024){
                    hdLengthInfo = AppUtils.getStringById(R.string.open_org_photo)+"(" + hdLength / 1024 + "K)";
                } else {
                    hdLengthInfo = AppUtils.getStringById(R.string.open_org_photo)+"(" +
                            new DecimalFormat(".00").format(hdLength / 1024f / 1024) + "M)";//单位：M
                }
                button.setText(hdLengthInfo);

                // From here on the field holds the absolute URL, and the file name is the checksum
                // of that URL, which is the same HD path that loadImage builds for this message.
                hdUrl = app.audio3.ImageLoader.joinUrl(AppUtils.chatPictureUrl, hdUrl);
                final String chatUserId = (String) getIntent().getSerializableExtra("chatUserId");
                final String filePath = AppUtils.getChatMessageFilePath(Checksum.hash(hdUrl),
                        chatUserId, item.chatType);
                // The button is hidden and hdLoaded set when FileUtils.fileExists reports true for
                // the HD path. loadImage treats the same result as meaning the HD file can be
                // shown.
                if (FileUtils.fileExists(filePath)) {
                    button.setVisibility(View.GONE);
                    hdLoaded = true;
                } else {
                    hdLoaded = false;
                    button.setVisibility(View.VISIBLE);
                }
                // A new listener is set each time showImageInfo runs, so a click always uses the
                // filePath of the message shown last.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录下载的大小
                        //下载大图
                        //下载过程中，进度展示
                        //下载完毕，显示图片，隐藏下载进度
                        if (downloadHelper == null) {
                            // Each callback compares its URL with the hdUrl field, so reports for
                            // a URL that is not part of the current hdUrl are ignored.
                            downloadHelper = new FileDownloader(new DownloadListener() {
                                @Override
                                public void onProgress(String packageName, int bytesRead) {
                                    if (hdLength > 0) {
                                        if (hdUrl != null && hdUrl.contains(packageName)) {
                                            // Progress is capped at 1; for example, 51200 bytes
                                            // read of 204800 gives 0.25 and the button reads 25%,
                                            // padded with spaces on both sides.
                                            float progress = 1.0f * bytesRead / hdLength;
                                            progress = progress >= 1.0f ? 1f : progress;
                                            String text = "      " + ((int) (progress * 100)) + "%" + "      ";
                                            ChatMessage msgItem = null;
                                            if (images != null && currentIndex < images.size()) {
                                                msgItem = images.get(currentIndex);
                                                final ChatMessage IMAGE_MESSAGE_ITEM = msgItem;
                                                final Button HD_BUTTON = (Button) findViewById(R.id.id_hd_img_get_btn);
                                                final String TEXT = text;
                                                if (IMAGE_MESSAGE_ITEM != null && HD_BUTTON != null) {
                                                    // On reaching 100% the finish path runs directly
                                                    // instead of updating the text.
                                                    if(progress >= 1.0f) {
                                                        onFinished(packageName);
                                                    } else {
                                                        // The text change goes through runOnUiThread so it
                                                        // reaches the button on the UI thread whichever
                                                        // thread delivers the callback.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                HD_BUTTON.setText(TEXT);//设置下载百分比
                                                            }
                                                        });
                                                    } //end of if((progress >= 1.0f))
                                                } //end of if(IMAGE_MESSAGE_ITEM != null && HD_BUTTON != null)
                                            } //end of if(images != null && currentIndex < images.size())
                                        }
                                    }
                                } //end of public void onProgress(String packageName, int bytesRead)
                                public void onStart(String param1, int prepareBytes) {
                                }

                                @Override
                                public void onFileSize(String s, int contentLength) {
                                    // Fills hdLength only when no size came from the extras, so a
                                    // known size is never replaced by the server's value.
                                    if (hdUrl != null && hdLength == 0 && hdUrl.contains(s)) {
                                        hdLength = contentLength;
                                    }
                                }

                                public void onResume(String s, int i) {
                                }

                                @Override
                                public void onFailed(String failurePackageName) {
                                }

                                public void onCancel(String s) {
                                }

                                public void onPause(String pauseUrl, int totalBytes) {
                                }

                                @Override
                                public void onFinished(String downloadUrl) {
                                    //下载大图完成
                                    //显示大图
                                    if(hdLength > 0) {
                                        if (hdUrl != null && hdUrl.contains(downloadUrl)) {
                                            ChatMessage msgItem = null;
                                            if (images != null && currentIndex < images.size()) {
                                                msgItem = images.get(currentIndex);
                                                final ChatMessage THIS_MSG_ITEM = msgItem;
                                                final Button DOWNLOAD_BTN = (Button) findViewById(R.id.id_hd_img_get_btn);

                                                // Both the pager page at currentIndex and
                                                // smoothImageView are reloaded, so loadImage now
                                                // finds the HD file on disk and shows it in the
                                                // gallery and in the exit animation.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                if (photoViews != null && currentIndex < photoViews.size()) {
                                                    final ImageView PHOTO_VIEW = (ImageView) photoViews.get(currentIndex);
                                                    loadImage(THIS_MSG_ITEM, PHOTO_VIEW);
                                                }
                                                loadImage(THIS_MSG_ITEM, smoothImageView);

                                                if (DOWNLOAD_BTN != null) {
                                                    // Marks the HD copy as present so that SaveImageTask
                                                    // saves from hdUrl.
                                                    hdLoaded = true;
                                                    DOWNLOAD_BTN.setVisibility(View.GONE);//隐藏下载按钮
                                                }
                                                    }
                                                });
                                            }
                                        } // end if(hdUrl != null && hdUrl.contains(downloadUrl))
                                    } //end of if(hdLength > 0)
                                }
                            });
                        } else {
                            // On later clicks the existing downloader first cleans up any
                            // unfinished download before starting again.
                            downloadHelper.cleanupIncomplete();
                        }
                        try {
                            // The URL is passed as both of the first two arguments; any exception
                            // is only printed, and the button keeps its current text and
                            // visibility.
                            downloadHelper.download(hdUrl, hdUrl, filePath, hdLength);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            if(button != null){
                button.setVisibility(View.GONE);
            }
        }

        // The position is shown 1-based, so currentIndex 2 of 5 images reads 3/5, and a single
        // image leaves the text empty; indexInfoText must already be bound, which onTransform does
        // before calling here.
        if (images != null && images.size() > 1) {
            indexInfoText.setText((currentIndex + 1) + "/" + images.size());
        } else {
            indexInfoText.setText("");
        }
    }

    /**
     * 读取和加载图片
     */
    public final void loadImage(ChatMessage item, ImageView curr_view) {
        String chatUserId = (String) getIntent().getSerializableExtra("chatUserId");

        HashMap<Object, Object> extraData = item.getExtras();
        // Without a url extra nothing is loaded, and the view keeps whatever it showed before.
        String imgUrl = (String) extraData.get("url");

        if (imgUrl != null) {
            String loginId = AccountBindingManager.getInstance().getLoginId();
            // Pictures sent by the logged-in user are read from the local chat folder, with the
            // raw url extra used as the file key.
            boolean senderIsMe = (loginId != null && loginId.equals(item.senderId)) ? true : false;
            if (senderIsMe) {
                //加载本地图片，不需要从网络下载
                String filePath =
                        AppUtils.getChatMessageFilePath(imgUrl, chatUserId,
                                item.chatType);
                // The shared AsyncImageLoader is created on first use with LIFO task order; the
                // second null check inside the class lock stops two threads from both creating it.
                if (AsyncImageLoader.instance == null) {
                    synchronized (AsyncImageLoader.class) {
                        if (AsyncImageLoader.instance == null) {
                            AsyncImageLoader.instance = new AsyncImageLoader(1, AsyncImageLoader.TaskOrder.LIFO);
                        }
                    }
                }
                AsyncImageLoader loader = AsyncImageLoader.instance;
                curr_view.setTag(filePath);
                // The result handler is created lazily on the shared loader and reused by later
                // calls.
                if (loader.resultHandler == null) {
                    loader.resultHandler = new ImageResultHandler(loader);
                }
                // On a memory-cache hit, the bitmap is still posted through resultHandler, so
                // cached and freshly decoded images reach the view by the same route.
                Bitmap bitmap = loader.memoryCache.get(filePath);
                if (bitmap != null) {
                    // 缓存命中，直接交给界面线程显示
                    AsyncImageLoader.DecodeResult holder = loader.new DecodeResult();
                    holder.bitmap = bitmap;
                    holder.view = curr_view;
                    holder.path = filePath;
                    Message message = Message.obtain();
                    message.obj = holder;
                    loader.resultHandler.sendMessage(message);
                } else {
                    // 缓存未命中，加入加载队列
                    ImageDecodeTask request = new ImageDecodeTask(loader, curr_view, filePath);
                    // Under the loader's lock, if dispatchHandler is not yet set, the call waits
                    // on loopReady; it then queues the request and sends the dispatcher an empty
                    // message. An interrupt ends the wait without any other handling.
                    synchronized (loader) {
                        try {
                            if (loader.dispatchHandler == null) {
                                loader.loopReady.acquire();
                            }
                        } catch (InterruptedException e) {
                        }
                        loader.taskQueue.add(request);
                        loader.dispatchHandler.sendEmptyMessage(272);
                    }
                }
            } else { //非发送者才需要考虑大图和缩略图切换问题
                //判断是否有高清图片
                final String CUR_IMAGE_URL = app.audio3.ImageLoader.joinUrl(AppUtils.chatPictureUrl, imgUrl);
                // Remote thumbnails are cached under the checksum of their full URL, grouped by
                // chat user and chat type.
                final String filePath = AppUtils.getChatMessageFilePath(
                        Checksum.hash(CUR_IMAGE_URL), chatUserId, item.chatType);
                AppLogger.log("msg img url ==== "+CUR_IMAGE_URL);
                // This local hdUrl shadows the field and is never written back to it.
                String hdUrl = (String) extraData.get("hdUrl");
                if (hdUrl != null) {
                    hdUrl = app.audio3.ImageLoader.joinUrl(AppUtils.chatPictureUrl, hdUrl);
                    String hdPath = AppUtils.getChatMessageFilePath(
                            Checksum.hash(hdUrl),
                            chatUserId, item.chatType);
                    // When FileUtils.fileExists reports true for the HD path, the HD image is shown.
                    // Otherwise the thumbnail URL and path are used.
                    if (FileUtils.fileExists(hdPath)) {
                        //加载高清图片
                        imageLoader.showImage(0,
                                R.drawable.chat_photos_pictures_no, hdPath, hdUrl, curr_view, false);
                    } else {
                        //加载缩略图
                        imageLoader.showImage(0,
                                R.drawable.chat_photos_pictures_no, filePath,
                                CUR_IMAGE_URL, curr_view, false);
                    }
                } else {
                    //图片没有高清图片
                    imageLoader.showImage(0,
                            R.drawable.chat_photos_pictures_no, filePath,
                            CUR_IMAGE_URL, curr_view, false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Before the gallery is shown, back is ignored; once the gallery is up, any unfinished HD
        // download is cleaned up and the image loader is stopped.
        if(inGallery){
            if(downloadHelper != null){
                downloadHelper.cleanupIncomplete();
            } //end of if(downloadHelper != null)
            if(imageLoader != null){
                imageLoader.shutdown();
            } //end of if(imageLoader != null)
            // Only the page the viewer opened on replays the shrink animation, because the
            // thumbnail bounds from the Intent belong to that position; any other page finishes
            // with a fade.
            int position = getIntent().getIntExtra("position", 0);
            if (position == currentIndex) {
                exitMode = 0;
                // currentIndex始终保持了当前展示的page的index，所以，当返回时，需要显示包含动画效果的返回
                setContentView(smoothImageView);
                // The activity itself is finished by the transform listener when it reports status
                // 2.
                smoothImageView.startExitAnimation();
            } else {
                exitMode = 1;
                finish();
                overridePendingTransition(android.R.anim.fade_in, R.anim.anim_exit_album);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the default window transition, because SmoothImageView provides the entry
        // effect.
        overridePendingTransition(0, 0);
        // May be null when the extra is absent, in which case no page views are built.
        images = (ArrayList<ChatMessage>) getIntent().getSerializableExtra("images");
        currentIndex = getIntent().getIntExtra("position", 0);
        int locationX = getIntent().getIntExtra("locationX", 0);
        int locationY = getIntent().getIntExtra("locationY", 0);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);

        smoothImageView = new SmoothImageView(this);
        // The animation's start rectangle is the thumbnail's size and screen position from the
        // Intent; missing extras default to 0.
        smoothImageView.setThumbRect(width, height, locationX, locationY); // 设置图片动画起始的位置、大小
        smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        smoothImageView.setVisibility(View.VISIBLE);
        setContentView(smoothImageView);

        // Page views are built only when the start position is inside the list; otherwise
        // photoViews stays null.
        if (images != null && currentIndex < images.size()) {
            for (int index = 0; index < images.size(); index++) {
                ChatMessage item = images.get(index);
                // 初始化每个Page的图片控件
                if (photoViews == null) {
                    photoViews = new ArrayList<View>();
                }
                // Every message gets its own page view up front, so pager indexes match image
                // indexes.
                PhotoView iv = new PhotoView(this, null);
                iv.setBackgroundColor(Color.BLACK);
                iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

                loadImage(item, iv);
                photoViews.add(iv);

                iv.setOnViewTapListener(new PictureTapListener(this));
                iv.setOnLongClickListener(new PictureLongClickListener(this));
            }

            //处理图片显示
            ChatMessage item = images.get(currentIndex);
            // The animated view loads the starting image on its own, since it is a separate view
            // from the page at the same index.
            loadImage(item, smoothImageView);
        } //end of if(images != null && currentIndex < images.size())

        // 监听动画的变化
        smoothImageView.setOnTransformListener(new SmoothImageView.TransformListener() {
            @Override
            public void onTransform(int status) {
                // setContentView here replaces smoothImageView with the gallery layout, so the
                // gallery ids, including the HD button and the index text used by showImageInfo,
                // can be found only from this point on.
                if (status == 1) {
                    inGallery = true;
                    setContentView(R.layout.chat_photos_img_detail_gallery);
                    //顶部布局不显示
                    RelativeLayout topRoot = (RelativeLayout) findViewById(R.id.top_root);
                    topRoot.setVisibility(View.GONE);
                    //底部布局不显示
                    RelativeLayout bottomRoot = (RelativeLayout) findViewById(R.id.bottom_layout);
                    bottomRoot.setVisibility(View.GONE);

                    indexInfoText = (TextView) findViewById(R.id.id_img_curr_index_info);
                    indexInfoText.setVisibility(View.VISIBLE);

                    if (images != null && currentIndex < images.size()) {
                        ChatMessage item = images.get(currentIndex);
                        showImageInfo(item);
                    }

                    final ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
                    int pageMargin = (int) getResources().getDimensionPixelOffset(
                            R.dimen.chat_photos_img_detail_ui_10_dip);
                    final ImagePagerAdapter adapter = new ImagePagerAdapter(photoViews);
                    viewPager.setAdapter(adapter);
                    viewPager.setPageMargin(pageMargin);
                    // The pager is moved to the start index before the page-change listener is
                    // attached.
                    viewPager.setCurrentItem(currentIndex);
                    viewPager.setOnPageChangeListener(new PicturePageChangeListener(UserChatPictureActivity.this));
                } else if (status == 2) {
                    finish();
                }
            }
        });
        // The animation starts only after the transform listener is set, so the listener receives
        // its status reports.
        smoothImageView.startEnterAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(imageLoader != null){
            imageLoader.shutdown();
        }
        // findViewById returns null here if the gallery layout was never set, for example when the
        // activity is destroyed during the enter animation.
        View viewPager = findViewById(R.id.gallery01);
        AppUtils.releaseViewAndGc(viewPager);
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With exitMode 1, the fade set in onBackPressed is kept instead of being cleared.
        if (isFinishing() && exitMode == 0) { // finish时没有动画效果
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch release that no child view consumed is treated like the back key.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onBackPressed();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Saves one message's picture to the device gallery: it shows a progress dialog, chooses a
     * local path, HD URL or thumbnail URL and saves in the background, then dismisses the dialog
     * and shows a toast with the result.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Object> {
        public ChatMessage item = null;
        public SaveImageTask(ChatMessage item){
            this.item = item;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(UserChatPictureActivity.this, null);
        }

        @Override
        public Object doInBackground(Void... params) {
            // what stays -1000 only if nothing below sets it. onPostExecute shows no message for
            // that value.
            Message msg = Message.obtain();
            msg.what = -1000;

            if(imageSaver == null){
                imageSaver = new PhotoRepository();
            }
            // The login id is passed to PhotoRepository as the site id.
            String siteId = AccountBindingManager.getInstance().getLoginId();

            HashMap<Object, Object> extraData = item.getExtras();
            String imgUrl = (String) extraData.get("url");

            if (imgUrl != null) {
                String loginId = AccountBindingManager.getInstance().getLoginId();
                boolean senderIsMe = (loginId != null && loginId.equals(item.senderId)) ? true : false;
                // Your own pictures are saved from their local file path; other pictures are saved
                // from the full URL of the HD image when hdLoaded is true, and otherwise from the
                // thumbnail URL.
                if (senderIsMe) {
                    //加载本地图片，不需要从网络下载
                    imgUrl =
                            AppUtils.getChatMessageFilePath(imgUrl, item.chatUserId,
                                    item.chatType);
                } else { //非发送者才需要考虑大图和缩略图切换问题
                    //判断是否有高清图片
                    if(hdLoaded){
                        imgUrl = (String) extraData.get("hdUrl");
                    } //end of if(hdLoaded)
                    imgUrl = app.audio3.ImageLoader.joinUrl(AppUtils.chatPictureUrl, imgUrl);
                }
            } //end of if(imgUrl != null)
            try {
                // The image is saved from the same value given as both of its first two arguments;
                // a result code of 0 maps to 1, any other code maps to 2, and a NetworkException
                // maps to 3.
                int code = imageSaver.saveImageToGallery(siteId, imgUrl, imgUrl, UserChatPictureActivity.this);
                if (0 == code) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
            } catch (NetworkException e) {
                e.printStackTrace();
                msg.what = 3;
            }
            return msg;
        }

        @Override
        public void onPostExecute(Object result) {
            Message msg = (Message) result;
            super.onPostExecute(msg);
            // The progress dialog is dismissed before any toast, whatever the outcome.
            DialogUtils.dismissProgress();

            if (msg != null) {
                if (msg.what == 1) {
                    String textInfo = AppUtils.getStringById(R.string.save_succ);
                    Toaster.showSuccess(HeroApplication.instance, textInfo);
                } else if (msg.what == 2 || msg.what == 3) {
                    String textInfo = AppUtils.getStringById(R.string.save_fail);
                    Toaster.showError(HeroApplication.instance, textInfo);
                }
            }
        }
    }
}
