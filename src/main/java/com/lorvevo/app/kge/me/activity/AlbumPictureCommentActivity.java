/*
 * Collects a comment on a photo in a sheet that slides in from the bottom. onCreate reads the
 * photo id, position and "comment_outside" flag from the launching intent and the login id from
 * AccountBindingManager. The text watcher changes the send label colour as the box goes empty or
 * non-empty. Tapping send either hands the text back to the caller or starts a PublishCommentTask.
 * Cancel closes the sheet with the matching slide-out animation.
 */
package com.lorvevo.app.kge.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.ui3.BaseActivity;
import app.ui.handlers.PublishCommentTask;
import app.photo.PhotoRepository;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;

public class AlbumPictureCommentActivity extends BaseActivity implements View.OnClickListener {

	public static final int DEFAULT_VALUE = 0;

	public PhotoRepository mHolder = null;

	public String userId = null;

	public String photoId = null;

	public int photoPos;

	public View progressView = null;

	public TextView sendTextView = null;

	public EditText commentEdit = null;

	public boolean sending = false;

	/**
	 * Read from the "comment_outside" extra, default false; when set, send returns the text to the
	 * caller instead of publishing it.
	 */
	public boolean commentOutside = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slide-in enter animation, paired with the slide-out used when cancelling.
		overridePendingTransition(R.anim.anim_slide_bottom_in, 0);
		setContentView(R.layout.album_picture_comment_layout);
		photoId = getIntent().getStringExtra("photo_id");
		// Stays -1 when the launching intent carries no "photo_pos" extra.
		photoPos = getIntent().getIntExtra("photo_pos", -1);
		commentOutside = getIntent().getBooleanExtra("comment_outside", false);
		// The login id can be null or blank at this point; onResume tries to read it again.
		userId = AccountBindingManager.getInstance().getLoginId();
		progressView = findViewById(R.id.progress);
		TextView cancelTv = findViewById(R.id.cancel_tv);
		TextView commentTv = findViewById(R.id.comment_tv);
		sendTextView = findViewById(R.id.send_tv);

		cancelTv.setText(R.string.dia_cancel_str);
		commentTv.setText(R.string.comment_str);
		sendTextView.setText(R.string.send);

		commentEdit = findViewById(R.id.comment_edit);
		commentEdit.addTextChangedListener(textWatcher);

		LinearLayout cancelLayout = findViewById(R.id.cancel_layout);
		LinearLayout sendLayout = findViewById(R.id.send_layout);
		cancelLayout.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
	}

	/**
	 * Only sets the colour: TextColorWhite1 while the box is empty, TextColorWhite once it holds
	 * any character, checked again on every edit. It does not block sending; onClick checks the
	 * length itself.
	 */
	public TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String content = s.toString();
			if (content == null || content.length() == 0) {
				sendTextView.setTextColor(AppUtils.getColorRes(R.color.TextColorWhite1));
			} else {
				sendTextView.setTextColor(AppUtils.getColorRes(R.color.TextColorWhite));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel_layout) {
			finish();
			// Called right after finish() so the closing transition is the slide-out rather than
			// the default.
			overridePendingTransition(0, R.anim.anim_slide_bottom_out);
		} else if (id == R.id.send_layout) {
			
			// In "comment outside" mode the text, even empty, goes back to the caller as the
			// "comment" extra; the publish block below is skipped.
			if (commentOutside) {
				Intent intent = new Intent();
				intent.putExtra("comment", commentEdit.getText().toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
				return;
			}
			
			// sending stays set while a comment is published; PublishCommentTask clears it.
			String content = commentEdit.getText().toString();
			// An empty box is ignored, and a second tap while sending is true does nothing, so one
			// tap starts at most one task.
			if (!sending && content != null && content.length() > 0) {
				sending = true;
				new PublishCommentTask(this, content).execute();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The view tree under rootLayout is released before the base class tears down.
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the login id only when the cached one is missing; a whitespace-only value such
		// as "  " counts as missing because of trim().
		if (userId == null || userId.trim().length() == 0) {
			userId = AccountBindingManager.getInstance().getLoginId();
		}
	}
}
