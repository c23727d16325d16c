/*
 * Crops an image passed in the intent as a file path and a Uri, and returns the saved file's path
 * to the caller. onCreate sets up the title bar and shows a loading dialog. It then launches
 * ClipImageLoadTask on the IO dispatcher, in a scope taken from this activity's lifecycle. Tapping
 * the right title button takes the clipped bitmap, and SaveImageTask writes it off the main
 * thread. The activity then finishes with RESULT_OK and the path under the "crop_image" extra.
 */
package com.lorvevo.app.kge.cropimage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.ads.FileUtils;
import app.cropimage.ClipImageLoadTask;
import app.cropimage.CloseClickListener;
import app.cropimage.LaunchIoCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.dialog3.LoadingDialog;
import app.init.CommonUtils;
import app.ui3.BaseActivity;
import app.util.AppLogger;
import app.util.ImageUtils;

import com.lorvevo.app.kge.R;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener
{
	public static final int DEFAULT_INDEX	= 0;
	
	public ClipImageLayout clipLayout = null;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, so the value is already in place when the base class's
		// onCreate runs.
		useTransition = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_layout);
		TextView titleText = (TextView)findViewById(R.id.titleTV);
		titleText.setText(R.string.crop_image);
		View view = findViewById(R.id.topLeftLayout);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new CloseClickListener(this));
		view = findViewById(R.id.topRightLayout);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);
		TextView startTextView = (TextView)findViewById(R.id.topRightTV);
		startTextView.setVisibility(View.VISIBLE);
		startTextView.setText(R.string.crop_image_use);
		String filePath = getIntent().getStringExtra("path");
		Uri uri = getIntent().getParcelableExtra("uri");
		String[] imagePaths = { filePath };
		showLoading(null);
		ClipImageLoadTask task = new ClipImageLoadTask(this, uri, imagePaths);
		// The load runs on the IO dispatcher in a scope derived from this activity's lifecycle.
		BuildersKt.launch(CommonUtils.lifecycleToFlow(this),
				Dispatchers.getIO(), CoroutineStart.DEFAULT, new LaunchIoCoroutine(task, null));
	}
	
	@Override
	public void onClick(View v)
	{
		// clipLayout must be set before the user taps the button, or this line fails.
		Bitmap bitmap = clipLayout.imageView.getClippedBitmap();
		addAsyncTask(new SaveImageTask(bitmap));
	}
	
	/**
	 * Saves the clipped bitmap in the background behind a cancellable loading dialog, then returns
	 * its path as the activity result.
	 */
	public class SaveImageTask extends AsyncTask
	{
		public Bitmap bitmap = null;
		
		public SaveImageTask(Bitmap bmp)
		{
			bitmap = bmp;
		}
		
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			LoadingDialog.CancelListener listener = new LoadingDialog.CancelListener()
			{
				@Override
				public void onCancel()
				{
					// cancel(true) interrupts the background work, and AsyncTask then skips
					// onPostExecute, so no result is set.
					SaveImageTask.this.cancel(true);
				}
			};
			showLoading(listener);
		}
		
		@Override
		public Object doInBackground(Object... params)
		{
			String path = null;
			if(bitmap != null)
			{
				// A fixed file name, so each crop overwrites the previous temporary image.
				path = FileUtils.getStorageRoot() + "MdkbKge/email/headImg_temp";
				try
				{
					ImageUtils.replaceCachedImage(path, bitmap);
					int angle = ImageUtils.readExifRotation(path);
					AppLogger.getInstance().writeLog("angle = " + angle);
					// A rotation of 0 leaves the bitmap as it is. Any other angle replaces the
					// field with a rotated copy.
					if(angle != 0)
					{
						bitmap = ImageUtils.rotateBitmap(angle, bitmap);
					}
				}
				catch(Exception e) {}
				// A failed write is dropped inside ImageUtils, which deletes the partial file.
				if(!FileUtils.fileExists(path)) path = null;
			}
			// path is null when there was no bitmap or it was not written, and the caller then
			// receives a null "crop_image" result.
			Message msg = Message.obtain();
			msg.obj = path;
			return msg;
		}
		
		@Override
		public void onPostExecute(Object result)
		{
			Message msg = (Message)result;
			super.onPostExecute(msg);
			// Once the activity is destroyed it neither dismisses the dialog nor sets a result.
			if(destroyed)
			{
				return;
			}
			dismissLoading();
			Intent intent = new Intent();
			intent.putExtra("crop_image", (String)msg.obj);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
