/*
 * Lets the signed-in user repost a shared item, with optional text and an optional comment.
 * onCreate reads the share id, user name and original text from the launching Intent. When the
 * item is someone else's repost, it pre-fills the editor. It also wires separate listener objects
 * for close, clear, submit and the character counter. RepostTask sends the repost off the main
 * thread and reports back through showResultDialog, which closes the page unless the text is one
 * of its listed strings.
 */
package com.lorvevo.app.kge.talentspace.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.album.RepostMessageBuilder;
import app.callback.IndexCallback;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.picker.DialogState;
import app.ui3.SwipeBackActivity;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.Timer;

import listener.RepostClearListener;
import listener.RepostCloseListener;
import listener.RepostCounterWatcher;
import listener.RepostSubmitListener;
import listener.ShowRepostKeyboardTask;

/**
 * 转发页面
 */
public class TalentSpaceRepostActivity extends SwipeBackActivity implements
		CompoundButton.OnCheckedChangeListener {
	public static final int NO_FLAG = 0;

	public boolean isRepostOthers = false;// 是否转发他人的转发

	public String shareId = "";
	public String userName = "";
	public String orgContent = "";
	/**
	 * Login id read in onCreate and passed as the first argument to buildRepostMessage.
	 */
	public String currentUserId = null;
	public EditText inputEdit = null;
	public TextView wordsLimitView = null;
	public CheckBox commentCheckBox = null;

	/**
	 * Created lazily by the first RepostTask run and set back to null in onDestroy.
	 */
	public RepostMessageBuilder repostService = null;

	/**
	 * Whichever button index comes back, the activity finishes, except when text contains the
	 * fail_info string or equals one of the three listed strings; in those cases the user stays on
	 * the page and can edit and send again.
	 */
	public final void showResultDialog(final String text) {
		IosAlertBuilder iosDialog = new IosAlertBuilder(TalentSpaceRepostActivity.this,new IndexCallback(){
			@Override
			public void onIndex(int index) {
				if (!text.contains(AppUtils.getStringById(R.string.fail_info))
						&& !text.equals(AppUtils.getStringById(R.string.please_choose_repost_method))
						&& !text.equals(AppUtils.getStringById(R.string.content_no_null))
						&& !text.equals(AppUtils.getStringById(R.string.content_execcd))) {
					finish();
				}				
			}
		});
		iosDialog.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
		iosDialog.setMessage(text);
		iosDialog.show();
	}

	public InputMethodManager inputMethodManager = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	/**
	 * 转发
	 * 
	 */
	public class RepostTask extends AsyncTask<Object, Void, Object> {
		public String content = null;
		public boolean commentToo = false;

		public RepostTask(String content, boolean commentToo) {
			this.content = content;
			this.commentToo = commentToo;
		}

		/**
		 * Returns a Message with what 0 carrying the server reply, or what -1 after an exception.
		 * It returns null when DialogState.showIfMatches rejects the reply or the error text, and
		 * onPostExecute then shows nothing.
		 */
		@Override
		public Object doInBackground(Object... params) {
			Message message = Message.obtain();
			// -1000 never reaches onPostExecute: the message is only returned after what has been
			// set to 0 or -1.
			message.what = -1000;
			if (repostService == null) {
				repostService = new RepostMessageBuilder();
			}
			try {
				String result = repostService.buildRepostMessage(currentUserId, shareId, content,userName, commentToo, true, false);
				if (result != null) {
					// A non-null reply is forwarded only when showIfMatches accepts it.
					if (DialogState.getInstance().showIfMatches(result, false)) {
						message.obj = result;
						message.what = 0;
						return message;
					}
				}
			} catch (Exception e) {
				if (DialogState.getInstance().showIfMatches(e.getMessage(), false)) {
					message.what = -1;
					return message;
				}
			}
			return null;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Cancelling the loading dialog cancels the task with interruption; AsyncTask then
			// calls onCancelled instead of onPostExecute, so no result dialog appears.
			showLoading(new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					cancel(true);
				}
			});
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Once the activity is marked destroyed, the loading dialog and result dialog are left
			// alone.
			if (!destroyed) {
				dismissLoading();
				if (result != null) {
					Message msg = (Message) result;
					switch (msg.what) {
					case 0:
						showResultDialog((String) msg.obj);
						break;
					case -1:
						// An exception the checker accepted is shown as a generic network error,
						// not its own message.
						showResultDialog(HeroApplication.instance.getResources().getString(R.string.net_error));
						break;
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_space_repost_layout);
		shareId = getIntent().getStringExtra("share_id");
		userName = getIntent().getStringExtra("user_name");
		orgContent = getIntent().getStringExtra("org_content");// 转发内容
		isRepostOthers = getIntent().getBooleanExtra("repost_others_repost",false);// 是否转发他人的转发
		currentUserId = AccountBindingManager.getInstance().getLoginId();

		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setText(R.string.repost_str);
		View closeView = findViewById(R.id.topLeftLayout);
		closeView.setVisibility(View.VISIBLE);
		closeView.setOnClickListener(new RepostCloseListener(this));

		inputEdit = (EditText) findViewById(R.id.input_edit);
		inputEdit.requestFocus();
		// Example: userName Ann and orgContent hi give //@Ann:hi, and the caret is placed after
		// the trimmed text, at index 9.
		if (isRepostOthers) {
			StringBuilder sb = new StringBuilder();
			sb.append("//@").append(userName).append(":").append(orgContent);
			inputEdit.setText(sb.toString());
			inputEdit.setSelection(sb.toString().trim().length());
		}
		// The keyboard task runs 300 ms later on a Timer thread, after onCreate has returned.
		new Timer().schedule(new ShowRepostKeyboardTask(this), 300);
		inputEdit.addTextChangedListener(new RepostCounterWatcher(this));
		wordsLimitView = (TextView) findViewById(R.id.words_limit_tv);
		// Shows 140 minus the trimmed text length; for //@Ann:hi it starts at 131. Later edits go
		// to the watcher registered above.
		wordsLimitView.setText(Integer.toString(140 - inputEdit.getText().toString().trim().length()));
		commentCheckBox = (CheckBox) findViewById(R.id.comment_check_box);
		// The comment label gets the user name appended only when a non-empty name was passed.
		if (!"".equals(userName)) {
			String commentLabel = AppUtils.getStringById(R.string.curent_comment_to) + userName;
			commentCheckBox.setText(commentLabel);
		}
		findViewById(R.id.words_limit_Layout).setOnClickListener(new RepostClearListener(this));
		findViewById(R.id.send_Btn).setOnClickListener(new RepostSubmitListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the view tree, then drops the service and keyboard references before asking for
		// a garbage collection.
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
		if (repostService != null) {
			repostService = null;
		}
		if (inputMethodManager != null) {
			inputMethodManager = null;
		}
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
