/*
 * Screen where the user types a reason and submits a report about a song. The BaseSongInfo and the
 * report type come from intent extras. onCreate prefills or hints the input, schedules the soft
 * keyboard after 300 ms on a Timer, and wires a 70-character counter plus clear and submit
 * listeners. Two AsyncTasks send the report off the UI thread, one through PageApiClient and one
 * through AltReportClient. Each encodes the outcome in Message.what and hands it to
 * handleReportResult, which shows a toast and closes the screen on success. The clients are
 * created lazily and kept in fields for reuse.
 */
package com.lorvevo.app.kge.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AltReportClient;
import app.ads.PageApiClient;
import app.audio3.Toaster;
import app.data.BaseSongInfo;
import app.dialog3.LoadingDialog;
import app.listener.ClearReportListener;
import app.listener.CounterTextWatcher;
import app.listener.KeyboardHideListener;
import app.listener.ReportSubmitListener;
import app.listener.ShowKeyboardTask;
import app.ui3.SwipeBackActivity;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.exception.NetworkException;

import java.util.Timer;

public class ReportInputActivity extends SwipeBackActivity
{
    public static final int INITIAL_VALUE = 0;
    /**
     * Type 2 is also the fallback used when the intent lacks BUNDLE_TYPE.
     */
    public int reportType = 2;
    public BaseSongInfo reportInfo = null;
    
    public EditText inputEdit = null;
    public TextView wordsLimitText = null;
    
    public InputMethodManager inputMethodManager = null;
    
    public PageApiClient reportClient = null;    
    public AltReportClient reportClientAlt = null;
    
    private Timer keyboardTimer = null;
    
    /** 
     * Called when the activity is first created. 
     */  
    @Override  
    public void onCreate(Bundle savedInstanceState) 
    {    	
        super.onCreate(savedInstanceState);          
        setContentView(R.layout.talent_space_add_and_reply_comment_layout);
        reportType = getIntent().getIntExtra("BUNDLE_TYPE", 2);
        // Null when the extra is absent; the value goes unchanged to the report clients.
        reportInfo = (BaseSongInfo)getIntent().getSerializableExtra("BUNDLE_REPORT_INFO");
        TextView title = (TextView)findViewById(R.id.titleTV);         
        title.setText(getResources().getString(R.string.msg_menu_report));
        View topLeftLayout = findViewById(R.id.topLeftLayout);
        topLeftLayout.setVisibility(View.VISIBLE);        
        topLeftLayout.setOnClickListener(new KeyboardHideListener(this));    
        inputEdit = (EditText)this.findViewById(R.id.input_edit);   
        inputEdit.requestFocus();
        
        // 提取默认值
        String defaultVals = getIntent().getStringExtra("BUNDLE_DEFAULT_TEXT");
        // A whitespace-only default counts as empty, so the hint is shown instead.
        if(defaultVals != null && defaultVals.trim().length()>0)
        {
            inputEdit.setText(defaultVals);
            // The caret goes at the trimmed length: for "abc  " it lands at 3, before the trailing
            // spaces.
            inputEdit.setSelection(defaultVals.trim().length());
        }
        else
        {
            inputEdit.setHint(R.string.editText_reason_str);
        }
        
        // 启动显示键盘定时器线程
        keyboardTimer = new Timer();
        // The task fires once, 300 ms later, on the Timer's own thread.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 300);
        
        inputEdit.addTextChangedListener(new CounterTextWatcher(this));

        LinearLayout words_limit_Layout = (LinearLayout)findViewById(R.id.words_limit_Layout);
        words_limit_Layout.setOnClickListener(new ClearReportListener(this));
        
        wordsLimitText = (TextView)findViewById(R.id.words_limit_tv);   
        // Example: a 20-character prefill shows 50 remaining.
        int remainCount = 70 - inputEdit.getText().toString().length();
        wordsLimitText.setText(Integer.toString(remainCount));
        
        View chk = findViewById(R.id.comment_check_box);
        // The comment checkbox shared by this layout has no role in a report.
        chk.setVisibility(View.GONE);
        Button btn = (Button)findViewById(R.id.send_Btn); 
        btn.setOnClickListener(new ReportSubmitListener(this));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
 
    @Override
    public void onDestroy() {
        // Cancelling stops the pending keyboard task from firing after the screen is gone.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        super.onDestroy();
        // The root view is released only after the base teardown has run.
        KuroAppUtils.releaseViewAndGc(ReportInputActivity.this.findViewById(R.id.rootLayout));
        System.gc();
    }  
    
    public class ReportSendAltTask extends AsyncTask {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Cancelling the loading dialog cancels the task; AsyncTask then skips onPostExecute
			// and calls onCancelled instead.
			ReportInputActivity.this.showLoading(new LoadingDialog.CancelListener() {

				@Override
				public void onCancel() {
					ReportSendAltTask.this.cancel(true);
				}

			});
		}

		@Override
		public Object doInBackground(Object... args) {
			Message msg = Message.obtain();
			// A what of -1000 matches no case in handleReportResult.
			msg.what = -1000;
			try {
                if (reportClientAlt == null) {
                    reportClientAlt = new AltReportClient();
                }
                // Codes: true gives 1 (success), false gives 2 (failure), and a NetworkException
                // gives 3.
                if (reportClientAlt.report(reportInfo)) {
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
			super.onPostExecute(result);
			// The destroyed flag guards against touching the dialog or finishing after the
			// activity is torn down.
			if (!destroyed) {
				dismissLoading();
				Message msg = (Message) result;
				handleReportResult(ReportInputActivity.this, msg);
			}
		}

    }

    public class ReportSendTask extends AsyncTask
    {
		@Override
		public void onPreExecute() 
		{
			super.onPreExecute();
			showLoading(new LoadingDialog.CancelListener(){
				@Override
				public void onCancel() 
				{	
					ReportSendTask.this.cancel(true);
				}
			});			
		}
		
		@Override
		public Object doInBackground(Object... args)
		{
			Message msg = Message.obtain();
			msg.what = -1000;
			try 
			{
                // The client is built on the background thread on first use and reused by later
                // sends.
                if (reportClient == null) {
                    reportClient = new PageApiClient(1);
                }
				if(reportClient.report(reportInfo))
				{
					msg.what = 1;	// 发送成功
				}
				else
				{
					msg.what = 2;	// 发送失败
				}	
			} 
			catch (NetworkException e) 
			{
				e.printStackTrace();
				msg.what = 3;	// 网络异常，执行失败
			}
			
			return msg;
		}

		@Override
		public void onPostExecute(Object result) 
		{
			super.onPostExecute(result);	
			if (!destroyed)
			{
			    dismissLoading();
			    Message msg = (Message)result;    
			    handleReportResult(ReportInputActivity.this, msg);
			}			
		}
    }

    /**
     * Static, so both task types can pass the activity in explicitly. A null message or an unknown
     * code does nothing.
     */
    public static void handleReportResult(ReportInputActivity self, Message msg) {
        if(msg != null)
        {
            int flag = msg.what;
            switch(flag)
            {
                case 1:  // 发送成功
                {
                    String succMsg = self.getResources().getString(R.string.report_succ);                                                                     
                    Toaster.showSuccess(HeroApplication.instance, succMsg);
                    self.finish();
                    break;
                }
                case 2:  // 发送失败
                {                
                    String failMsg = self.getResources().getString(R.string.report_fail); 
                    // A non-blank string in msg.obj replaces the default failure text.
                    if(((String)msg.obj) != null && ((String)msg.obj).trim().length() > 0)
                    {
                        failMsg = (String)msg.obj;
                    }
                    Toaster.showError(HeroApplication.instance, failMsg);
                    break;
                }
                case 3:  // 网络异常
                {                
                    String errMsg = self.getResources().getString(R.string.net_error);                 
                    Toaster.showFailure(HeroApplication.instance, errMsg);
                    break;
                }               
            }  
        }
    }
}
