/*
 * Shows album images full screen and lets the user delete them, reporting the edited list back to
 * the caller. onCreate reads the image paths, a parallel list of on-screen thumbnail rects and the
 * start index. It sets the shared ScreenSupport screen size from the orientation and builds a
 * PhotoPreviewController over a ViewPager2. The start image is loaded into a SmoothImageView,
 * which zooms in from its thumbnail rect. Finishing that zoom (mode 1) shows the pager layout
 * through the handler. Back zooms out again, and the end of that (mode 2) sets the result and
 * finishes. Deletions change albumList and rectList in place and set changed, which decides
 * whether sendResultIfChanged reports "update_album".
 */
package com.lorvevo.app.kge.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import album.ui.HorizontalPhotoAdapter;

import app.ui3.DelegatingActivity;
import app.callback.IndexCallback;
import app.ads.ActivityHolder;
import app.ads.ScreenSupport;
import app.dialog3.IosAlertBuilder;
import app.ui.handlers.AlbumShareEditBackHandler;
import app.ui.handlers.AlbumShareEditCallback;
import app.glide2.GlideRequests;
import app.online.OnlinePlayerManager;
import photo.PhotoPreviewController;
import app.audio3.Toaster;
import app.util.AppUtils;
import app.util.ImageCache;
import app.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ShareActivity;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.SmoothImageView;

import java.util.ArrayList;

public class AlbumShareEditNewActivity extends DelegatingActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener, ViewPager.OnPageChangeListener, View.OnTouchListener,
		HorizontalPhotoAdapter.DeleteCallback, SmoothImageView.OnTransformListener {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Index from the "start_pos" extra, default 0; currentPos starts at the same value.
	 */
	public int startPos = 0;

	public ArrayList<String> albumList = null;

	/**
	 * Thumbnail rects matched to albumList by index; entries are removed together on delete so the
	 * two lists stay aligned.
	 */
	public ArrayList<Rect> rectList = null;

	/**
	 * Index of the page on screen, updated by onPageSelected and adjusted after a delete; it picks
	 * the rect for the zoom animation.
	 */
	public int currentPos = 0;

	public LinearLayout progressView = null;

	public ImageView defaultImage = null;

	public SmoothImageView zoomImageView = null;

	public RelativeLayout editLayout;

	public PhotoPreviewController previewController;

	public GestureDetector gestureDetector = null;

	/**
	 * Set by any confirmed delete; only then does sendResultIfChanged set a result.
	 */
	public boolean changed = false;

	public ImageView deleteButton = null;

	/**
	 * Time of the last accepted back press, used for the 300 ms debounce in onBackPressed.
	 */
	public long lastBackTime = 0;

	/**
	 * Time of the last accepted delete, used for the 500 ms debounce in the confirm dialog.
	 */
	public long lastDeleteTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		setContentView(R.layout.album_share_edit_layout);
		albumList = getIntent().getStringArrayListExtra("album_list");
		rectList = (ArrayList<Rect>) getIntent().getSerializableExtra("ALBUM_RECT_LIST");
		currentPos = startPos = getIntent().getIntExtra("start_pos", 0);
		// ScreenSupport's width and height are static and shared, and prepareTransformAnimation
		// reads them. Landscape swaps the design sizes, portrait uses them as they are, and any
		// other orientation value leaves them unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ScreenSupport.screenWidth = ScreenSupport.designHeight;
			ScreenSupport.screenHeight = ScreenSupport.designWidth;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ScreenSupport.screenWidth = ScreenSupport.designWidth;
			ScreenSupport.screenHeight = ScreenSupport.designHeight;
		}

		progressView = findViewById(R.id.progress);
		defaultImage = findViewById(R.id.ivDefaultPic);
		deleteButton = (ImageView) findViewById(R.id.ivDelPic);
		deleteButton.setOnClickListener(this);
		String bigImagePath = null;
		Drawable defaultDrawable = null;
		// Looks in ImageCache first. On a miss it decodes a copy scaled to the design size and
		// caches it if decoding succeeded, falling back to the default icon.
		if (albumList != null && albumList.size() > 0 && startPos < albumList.size()) {
			bigImagePath = albumList.get(startPos);
			defaultDrawable = ImageCache.getInstance().getCachedDrawable(bigImagePath);
			if (defaultDrawable == null) {
				defaultDrawable = ImageUtils.loadScaledDrawable(bigImagePath, ScreenSupport.designWidth, ScreenSupport.designHeight);
				if (defaultDrawable != null) {
					ImageCache.getInstance().cacheDrawable(
							bigImagePath, defaultDrawable);
				}
				if (defaultDrawable != null) {
					defaultImage.setImageDrawable(defaultDrawable);
				} else {
					defaultImage.setImageResource(R.drawable.user_default_icon);
				}
			}
		}

		gestureDetector = new GestureDetector(this);
		// The controller is built only while the activity is not destroyed; otherwise
		// previewController stays null, which onBackPressed checks before using it.
		if (!destroyed) {
			previewController = new PhotoPreviewController(this,
					(ViewPager2) findViewById(R.id.viewPager), albumList,
					startPos, new AlbumShareEditCallback(this), new AlbumShareEditBackHandler(this));
		}

		defaultImage.setVisibility(View.GONE);
		zoomImageView = findViewById(R.id.smoothIv);
		editLayout = findViewById(R.id.editLayout);
		if (albumList != null && albumList.size() != 0) {
			String imageUrl = albumList.get(startPos);
			GlideRequests glide = (GlideRequests) Glide.with(this);
			glide.load(imageUrl).placeholder(R.drawable.user_default_icon)
					.into(zoomImageView);
		}
		// The origin rect must be set before transformIn so the zoom starts from the thumbnail's
		// position and size.
		prepareTransformAnimation();
		zoomImageView.transformIn();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy(); zoomImageView is also released and set to null here.
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
		if (zoomImageView != null) {
			AppUtils.releaseViewAndGc(zoomImageView);
			zoomImageView = null;
		}
		System.gc();
	}

	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			onDeleteItem(currentPos);
		}
	}

	@Override
	public void onDeleteItem(final int position) {
		// With no images left, the user only gets a failure toast and no confirm dialog is shown.
		if (albumList == null || albumList.size() == 0) {
			String message = AppUtils.getStringById(R.string.no_pic);
			Toaster.showFailure(HeroApplication.instance, message);
			return;
		}

		IosAlertBuilder builder = new IosAlertBuilder(this, new IndexCallback() {
			@Override
			public void onIndex(int index) {
				// Only index 1 performs the delete; any other index closes the dialog without
				// changes.
				if (index == 1) { // 确定
					long currentTime = System.currentTimeMillis();
					// A second confirm within 500 ms of the last accepted delete is ignored.
					if (currentTime - lastDeleteTime < 500) {
						return;
					} else {
						lastDeleteTime = currentTime;
					}
					// 确定删除
					if (albumList != null) {
						changed = true;
						albumList.remove(position);
						// rectList drops the entry at position, so later items keep their own
						// rects.
						if (position < rectList.size()) {
							rectList.remove(position);
						}
						previewController.selectPage(position);
						// Keeps currentPos in range. Example: with 3 images and currentPos 2,
						// deleting the last one leaves size 2, so currentPos becomes 1. When the
						// list becomes empty, currentPos is left alone and the activity finishes
						// instead.
						if (albumList.size() != 0 && currentPos >= albumList.size()) {
							currentPos = currentPos - 1;
						}
						
						String message = getResources().getString(
								R.string.del_succ);
						Toaster.showSuccess(HeroApplication.instance, message);
						if (albumList.size() == 0) {
							sendResultIfChanged();
							finish();
						}
					}
				}
			}

		});
		builder.setButtons(AppUtils.getStringById(R.string.del_pic),
				AppUtils.getStringById(R.string.dia_cancel_str));
		builder.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
		builder.setMessage(AppUtils.getStringById(R.string.config_del_pic));
		builder.show();
	}

	/**
	 * Swaps the two views: true shows the pager layout and hides the zoom view, false does the
	 * opposite.
	 */
	public final void showEditLayout(boolean bShow) {
		if (bShow) {
			zoomImageView.setVisibility(View.INVISIBLE);
			editLayout.setVisibility(View.VISIBLE);
		} else {
			zoomImageView.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		OnlinePlayerManager.getInstance().disposeTimer();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Turns off the system exit animation when finishing, since the zoom-out already animated
		// the close.
		if (isFinishing()) {
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gestureDetector == null) {
			return false;
		}
		return gestureDetector.onTouchEvent(event);
	}

	// Page change: hides the progress view and remembers the shown position.
	@Override
	public void onPageSelected(int position) {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
		currentPos = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Only the extras reach the caller through setResult; "update_album" holds the list after
	 * deletions. When nothing was deleted, no result is set here.
	 */
	public final void sendResultIfChanged() {
		if (changed) {
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("update_album", albumList);
			setResult(Activity.RESULT_OK, intent);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector before normal dispatch. All the gesture
		// callbacks here return false, so nothing is consumed by them.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector == null) {
			return false;
		}
		return gestureDetector.onTouchEvent(event);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through onBackPressed's debounce and zoom-out and is always
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// A press within 300 ms of the last accepted one is dropped, so a double tap starts only
		// one zoom-out.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackTime > 300) {
			lastBackTime = currentTime;
		} else {
			return;
		}

		// Prefers the drawable of the page now shown by the controller and falls back to the zoom
		// view's own image. cachedImage is cleared so the view draws the new drawable.
		Drawable drawable = zoomImageView.getDrawable();
		if (previewController != null) {
			Drawable currentDrawable = previewController.getCurrentDrawable();
			if (currentDrawable != null) {
				drawable = currentDrawable;
			}
		}
		zoomImageView.cachedImage = null;
		zoomImageView.setImageDrawable(drawable);
		// The rect is computed again for currentPos, so the zoom-out heads to the thumbnail of the
		// image now shown, which may differ from the start image.
		prepareTransformAnimation();
		zoomImageView.transformOut();
	}

	/**
	 * Defaults to a 0x0 origin at the screen centre, e.g. (540, 960) on a 1080x1920 screen. The
	 * stored rect is used only when it exists for currentPos and its left or top is above 0, so a
	 * rect at (0,0) is treated like a missing one. It also hides the edit layout so the zoom view
	 * is visible during the animation.
	 */
	public final void prepareTransformAnimation() {
		int screenWidth = ScreenSupport.screenWidth;
		int screenHeight = ScreenSupport.screenHeight;
		int originalWidth = 0;
		int originalHeight = 0;
		int originalX = screenWidth / 2;
		int originalY = screenHeight / 2;
		if (rectList.size() > currentPos) {
			Rect originalRect = rectList.get(currentPos);
			if (originalRect != null) {

				if (originalRect.left > 0 || originalRect.top > 0) {
					originalWidth = originalRect.width();
					originalHeight = originalRect.height();
					originalX = originalRect.left;
					originalY = originalRect.top;
				}
			}
		}

		if (zoomImageView != null) {
			zoomImageView.setOriginalRect(originalWidth, originalHeight,
					originalX, originalY);
			zoomImageView.setOnTransformListener(this);
			showEditLayout(false);
		}
	}

	@Override
	public void onTransformComplete(int mode) {
		if (mode == 1) {
			// Mode 1 ends the zoom-in; the edit layout is shown from the handler, on a later
			// main-thread message rather than inside this callback.
			handler.sendEmptyMessage(0);
		} else if (mode == 2) {
			sendResultIfChanged();
			finish();
			// Mode 2 ends the zoom-out; the result is set before finish() and the activity is
			// removed from ActivityHolder.
			ActivityHolder.getInstance().removeActivity(this);
		}
	}

	/**
	 * Ignores the message contents; any message shows the edit layout.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showEditLayout(true);
		}

	};
}
