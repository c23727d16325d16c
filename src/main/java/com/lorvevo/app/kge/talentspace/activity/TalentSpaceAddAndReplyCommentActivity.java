/*
 * Screen for writing a new comment or a reply, chosen by the type extra: 1 titles it as a reply,
 * and 0, 2 or any other value as a new comment. onCreate reads the share, comment and
 * original-comment extras, takes the login id, focuses the input and wires listener classes for
 * closing, clearing, counting and submitting. SendCommentTask posts the comment through
 * ShareHelper while a cancellable loading dialog shows. showResultDialog then displays the reply
 * text, and confirming it sets RESULT_OK and finishes unless the text is one of three failure
 * strings.
 */
package com.lorvevo.app.kge.talentspace.activity;

import share.ShareHelper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountBindingManager;

import app.callback.IndexCallback;

import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;

import app.picker.DialogState;

import app.ui3.SwipeBackActivity;

import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.Timer;

import listener.CommentClearListener;
import listener.CommentCloseListener;
import listener.CommentCounterWatcher;
import listener.CommentSubmitListener;
import listener.ShowCommentKeyboardTask;

public class TalentSpaceAddAndReplyCommentActivity extends SwipeBackActivity
{
	public static final int NEW_INTENT_FLAG = 0;

	public int type = 0;
	public String shareId = "";
	public String commentId = "";
	public String currentUserId = "";
	public String orgCommentUsername = null;
	public String orgComment = null;

	public EditText inputEdit = null;
	public TextView wordsLimitTv = null;
	public CheckBox repostCheckBox = null;
	/**
	 * Created on first use by SendCommentTask and dropped in onDestroy.
	 */
	public ShareHelper commentService = null;

	public InputMethodManager inputMethodManager = null;

	/**
	 * doInBackground returns a Message with what 0 and the server's text in obj on success. It
	 * returns what -1 when DialogState.showIfMatches accepted the exception message. It returns
	 * null when showIfMatches did not, and then onPostExecute only dismisses the loading dialog.
	 */
	public class SendCommentTask extends AsyncTask
	{
		public String content = null;
		public boolean repost = false;

		public SendCommentTask(String content, boolean repost)
		{
			super();
			this.content = content;
			this.repost = repost;
		}

		@Override
		public Object doInBackground(Object[] arg0)
		{
			Message msg = Message.obtain();
			msg.what = -1000;
			
			try
			{
				if (null == commentService)
				{
					commentService = new ShareHelper();
				}
				msg.obj = commentService.addOrReplyComment(type, currentUserId, shareId, commentId, content, repost, orgCommentUsername, orgComment);
				msg.what = 0;
			} catch (Exception e)
			{
				if (DialogState.getInstance().showIfMatches(e.getMessage(), false))
				{
					msg.what = -1;
				}
				else
				{
					return null;
				}
			}
			return msg;
		}

		@Override
		public void onPostExecute(Object result)
		{
			Message message = (Message) result;
			super.onPostExecute(message);
            // All UI work is skipped once destroyed is set, so no dialog is dismissed or shown
            // after the activity has gone.
            if (!destroyed){
    			dismissLoading();
    			if (null != message)
    			{
    				switch (message.what)
    				{
    				case 0:
    					showResultDialog((String) message.obj);
    					break;
    				case -1:
    					showResultDialog(HeroApplication.instance.getResources().getString(R.string.net_error));
    					break;
    				default:
    					break;
    				}
    			}
            }
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			// Cancelling the loading dialog calls cancel(true) on this task. A cancelled AsyncTask
			// gets onCancelled instead of onPostExecute, so no result dialog appears.
			showLoading(new LoadingDialog.CancelListener() {				
				@Override
				public void onCancel()
				{
					SendCommentTask.this.cancel(true);
				}
			});
		}
	}

	public final void showResultDialog(String msg)
	{
		// A null or blank message shows no dialog.
		if (null != msg && msg.trim().length() > 0)
		{
			IosAlertBuilder builder = new IosAlertBuilder(this, new IndexCallback()
			{
				@Override
				public void onIndex(int index) {
					// If the message contains the fail_info string or equals content_no_null or
					// content_execcd, the dialog closes but the screen stays open. Any other
					// message sets RESULT_OK and finishes the screen.
					if (msg.contains(AppUtils.getStringById(R.string.fail_info)) 
							|| msg.equals(AppUtils.getStringById(R.string.content_no_null))
							|| msg.equals(AppUtils.getStringById(R.string.content_execcd))){
						return;	
					}
					Intent returnBroadcastIntent = new Intent();
					setResult(RESULT_OK, returnBroadcastIntent);
					TalentSpaceAddAndReplyCommentActivity.this.finish();
				}
			});

			builder.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
			builder.setMessage(msg);
			builder.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_space_add_and_reply_comment_layout);

		shareId = getIntent().getStringExtra("share_id");
		type = getIntent().getIntExtra("type", 0);
		commentId = getIntent().getStringExtra("comment_id");
		orgCommentUsername = getIntent().getStringExtra("org_comment_username");
		orgComment = getIntent().getStringExtra("org_comment");

		currentUserId = AccountBindingManager.getInstance().getLoginId();

		// -------top bar-----
		TextView titleTextView = (TextView) findViewById(R.id.titleTV);
		if (null != titleTextView)
		{
			switch (type)
			{
                case 0:
				default:
					titleTextView.setText(getResources().getString(R.string.publish_comment));
					break;
				case 1:
					titleTextView.setText(AppUtils.getStringById(R.string.reply_comment));
					break;
				case 2:
					titleTextView.setText(getResources().getString(R.string.publish_comment));
					break;
			}
		}
		View leftLayout = findViewById(R.id.topLeftLayout);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new CommentCloseListener(this));

		// --------comment edit---------
		inputEdit = (EditText) findViewById(R.id.input_edit);
		inputEdit.requestFocus();

		Timer timer = new Timer();
		// ShowCommentKeyboardTask runs once, 300 ms later, on the Timer's own thread rather than
		// the UI thread.
		timer.schedule(new ShowCommentKeyboardTask(this), 300);

		inputEdit.addTextChangedListener(new CommentCounterWatcher(this));
		LinearLayout wordsLimitLayout = (LinearLayout) findViewById(R.id.words_limit_Layout);
		wordsLimitLayout.setOnClickListener(new CommentClearListener(this));

		wordsLimitTv = (TextView) findViewById(R.id.words_limit_tv);
		// The counter starts at 140 minus the current text length, so an empty field shows 140.
		wordsLimitTv.setText(Integer.toString(140 - inputEdit.getText().toString().length()));
		repostCheckBox = (CheckBox) findViewById(R.id.comment_check_box);

		repostCheckBox.setText(AppUtils.getStringById(R.string.current_time_repost_to_my_space));

		Button sendButton = (Button) findViewById(R.id.send_Btn);
		sendButton.setOnClickListener(new CommentSubmitListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The root layout is released after super.onDestroy, and nulling the two fields drops the
		// references this activity holds.
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
		if (null != commentService)
		{
			commentService = null;
		}
		if (null != inputMethodManager)
		{
			inputMethodManager = null;
		}
		System.gc();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
