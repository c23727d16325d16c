/*
 * Runs song sharing requests and builds the text that reports their outcome. startShare fills in
 * and executes a ShareTask, which shows a progress dialog and calls ShareApiClient in the
 * background to either query or post a share. On success it shows a PromptDialog whose
 * ShareDialogCallback reads the dialog field back. buildShareMessage appends one entry per share
 * target to messageBuffer, and getShareResult reads that buffer, reports per-platform success to
 * analytics and returns the text.
 */
package app.download2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.account.AccountBindingManager;
import app.audio2.ShareApiClient;
import app.audio3.HeroCommonManager;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.dialog3.LoadingDialog.CancelListener;
import app.dialog3.PromptDialog;
import app.data.TextEntry;
import app.model3.Setting;
import app.util.AppLogger;
import app.util.ApiUrls;
import app.util.DialogUtils;
import app.util.KuroAppUtils;
import app.util.ByteUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import analytics.AnalyticsHelper;

import app.bingo.BingoItem;

import app.net.NetworkManager;

import app.share.ShareLauncher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import lombok.SneakyThrows;

public class ShareManager2 {

	/**
	 * Set as msg.what by doInBackground and compared in onPostExecute to choose between the
	 * success dialog and the error toast.
	 */
	private final int QUERY_OK=111;	
	private final int QUERY_ERR=222;	
			
	public NetworkManager httpClient = null;

	/**
	 * buildShareMessage only ever sets this to true, so once any target succeeds it stays true.
	 */
	public boolean shareSucceeded = false;
	public StringBuffer messageBuffer = null;
    /**
     * The last element marks the final target, whose result is appended with no title and no
     * newline.
     */
    public ArrayList<Integer> shareTypes = null;
	public ShareLauncher shareLauncher = null;

	public ShareManager2()
	{
		super();
	}
	
	/**
	 * Maps message codes to toasts, reading the text from the "msg_key" bundle entry: 1 ends share
	 * timing and shows that text as an error, 3 and 4 show fixed success strings, and 5 does
	 * nothing.
	 */
	private final Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			Bundle bundle = msg.getData();
			String content = null;
			if(bundle != null)
				content = bundle.getString("msg_key");
			
			switch(msg.what)
			{
			case 1:
			{
				onShareFinished();
				Toaster.showError(HeroApplication.instance,content);
			} break;
			
			case 4:
			{
				String info = HeroApplication.instance.getResources().getString(R.string.cloud_backup_succ);
				Toaster.showSuccess(HeroApplication.instance,info);
			} break;

			case 5:
			{
				
			} break;
			
			case 3:
			{
				String info = HeroApplication.instance.getResources().getString(R.string.personal_upload_succ);
				Toaster.showSuccess(HeroApplication.instance,info);
			} break;
			}
		}
	};
	
    /**
     * Replaces timeOffset with the current seconds minus its previous value, so a stored 1000 read
     * at 1060 seconds becomes 60; count is reset before the item is tracked and saved.
     */
    public final void onShareFinished(){
  	    // The millisecond value is divided before the int cast, so the result is true seconds.
  	    BingoItem.getInstance().timeOffset = (int) (System.currentTimeMillis() / 1000) - BingoItem.getInstance().timeOffset;
	    BingoItem.getInstance().count = 0;
	    AnalyticsHelper.getInstance().trackBingo(BingoItem.getInstance());
	    BingoItem.getInstance().save();
    }
	
    @SuppressWarnings("deprecation")
	public final void buildShareMessage(int type,String errInfo,String result){
        // When no result is given, errInfo picks the message: "4" and any unmatched value,
        // including null, count as success and set shareSucceeded.
        if(result == null){
        	if("1".equals(errInfo))
        		result = KuroAppUtils.getStringById(R.string.share_conent_repeat);
        	else if("2".equals(errInfo))
        		result = KuroAppUtils.getStringById(R.string.share_conent_length);
        	else if("3".equals(errInfo))
        		result = KuroAppUtils.getStringById(R.string.share_fail);
        	else if("4".equals(errInfo))
        	{
        		result = KuroAppUtils.getStringById(R.string.share_succ);
        		shareSucceeded = true;
        	}
        	else if("5".equals(errInfo))
        		result = KuroAppUtils.getStringById(R.string.share_net_err);
            else if("6".equals(errInfo))
            	result = KuroAppUtils.getStringById(R.string.share_login_err);
            else if("7".equals(errInfo))
            	result = KuroAppUtils.getStringById(R.string.user_set_no_opreate);
            else{
            	result = KuroAppUtils.getStringById(R.string.share_succ);   
           		shareSucceeded = true;
            }
        }
           	
        String shareTitle = null;
    	// Only types 3, 2 and 6 get a title; for any other type the title stays null and the
    	// result is appended bare.
    	switch(type)
    	{
    	case 3:
    		shareTitle = KuroAppUtils.getStringById(R.string.sina_weibo);
    		break;
    	case 2:
    		shareTitle = KuroAppUtils.getStringById(R.string.renren);
    		break;
    	case 6:
    		shareTitle = KuroAppUtils.getStringById(R.string.talent_area);
    		break;
    	}
    	
    	// Created on first use and then grown by every later call.
    	if(messageBuffer == null)
    		messageBuffer = new StringBuffer();

    	boolean last=false;
    	
      	// Unboxes the last entry for the comparison; a null or empty list means no call is treated
      	// as last.
      	if(shareTypes!=null&&shareTypes.size()>0&&type==shareTypes.get(shareTypes.size()-1)){
           	last=true;
    	}   	
    	
    	// Example: with shareTypes [3,6] and errInfo "4" on both calls, type 3 appends the weibo
    	// title, the success text and a newline, and type 6 then appends only the success text.
    	if(last){    		
    		messageBuffer.append(result);
        	
    	}else{
    		if(shareTitle!=null){
    		    messageBuffer.append(shareTitle+result+"\n");    		   
    		}else {
    			messageBuffer.append(result);
    		}
    	}    	
    }

    public ShareApiClient shareApi = null;    
    public String userId = null;      
    // to talent space song sharing
    @SneakyThrows
    public final String shareSongToTalentSpace(String userId, int talentId, String tag, String songId){
    	try{
    		
            if(talentId == 3){
            	throw new NullPointerException();
        	} 
            
	    	if(httpClient == null){
	    		httpClient = new NetworkManager();
			}
			// The tag fills the channel_id slot, songId the video_id slot and talentId the
			// channel_type, with version fixed to "0".
			byte[] packet = encodePacket(userId, tag, songId, talentId,"0");
			packet = com.welrafen.kcrypt.KCryptor.encrypt(packet);
			String strResult = httpClient.sendPostString(ApiUrls.TALENT_SHARE_URL, packet);
			// A reply that is not a number parses to 0; the code goes to handleLogoutCode before
			// the reply is logged and returned.
			int errorCode = Utils.parseIntOrZero(strResult);
			HeroCommonManager.INSTANCE.handleLogoutCode(errorCode);
	    	AppLogger.getInstance().writeLog("**************shareSongToTalentSpace res:"+strResult);
			
			return strResult;

		} catch (Exception e) {
			// Any failure is rethrown as a plain Exception carrying only the message; SneakyThrows
			// lets it pass without a throws clause.
			throw new Exception(e.getMessage());
		}

	}

	public class ShareTask extends AsyncTask<Object, Object, Message> {
		
	    /**
	     * 0 runs queryRecord; any other value runs postShare.
	     */
	    public int shareMode = 0 ;
	    public Activity activity = null;
	    public String songId = null;
	    public String message = null;
	    
	/**
	 * The dialog's cancel calls cancel(true), after which AsyncTask runs onCancelled instead of
	 * onPostExecute.
	 */
	public void onPreExecute() {
		super.onPreExecute();
		
		if(activity != null)
			DialogUtils.showProgressDialog(activity, new CancelListener(){

				@Override
				public void onCancel() {
					ShareTask.this.cancel(true);
				}});
	}
		
		@Override
		public Message doInBackground(Object... params) {
			Message	msg = Message.obtain();
			
	        // Writes the outer userId field from the background thread.
	        userId = AccountBindingManager.getInstance().getLoginId();
	        String tag = KuroAppUtils.cachedValue;

	        try{	        
	            if(shareMode == 0){
	            	if(shareApi == null){
	            		shareApi = new ShareApiClient();
				    }
		        	Setting entry = shareApi.queryRecord(userId, tag, songId, message, null);
		        	if(entry != null){	        		
		        		// A type of 0 means success; otherwise the entry's name is kept as the
		        		// error text.
		        		if(entry.type == 0){
		        				msg.what = QUERY_OK;	
		        			
		        		}
		        		else {
		        			msg.what = QUERY_ERR;
		        			msg.obj = entry.name;    
		        		}
		        	}
		        	else{
		        		msg.what = QUERY_ERR;       		
		        	}
		        }
		        else{
	            if(shareApi == null){
	            	shareApi = new ShareApiClient();
			    }
	        	TextEntry entry = shareApi.postShare(userId, songId, tag, message);
	        	if(entry != null){	
	        		// An index of 0 means success; otherwise the entry's text is kept as the error
	        		// text.
	        		if(entry.index == 0){
	        				msg.what = QUERY_OK;	
	        			
	        		}else {
	        			msg.what = QUERY_ERR;
	        			msg.obj = entry.text;      
	        		}
	        	}
	        	else{
	        		msg.what = QUERY_ERR;       		
	        	}
		        }	      
	        }
	        catch(Exception ex){
                // msg.obj stays null here, so onPostExecute falls back to the generic failure
                // string.
                msg.what = QUERY_ERR; 
	        }
             	        
			return msg;
		}

		@Override
		public void onPostExecute(Message result) {
			super.onPostExecute(result);
			
			Message	msg = (Message)result;	
			
			DialogUtils.dismissProgress();
			
			if(msg != null){
				if(msg.what == QUERY_OK){
					showShareSuccessDialog(activity);
				}else{
				String strInfo = (String)msg.obj;
				if(strInfo == null || strInfo.trim().length() == 0){
					 strInfo = KuroAppUtils.getStringById(R.string.share_fail);
				}
                Toaster.showError(HeroApplication.instance,strInfo);
			   }
			   }
		 }		
	}
    
	/**
	 * Assigned by showShareSuccessDialog, each success replacing the previous one, and read by
	 * ShareDialogCallback to dismiss it.
	 */
	public PromptDialog dialog = null;

	private void showShareSuccessDialog(Activity context){
		// The callback gets this manager and the same activity, so confirming the prompt finishes
		// that activity.
		dialog = new PromptDialog(context,new ShareDialogCallback(this,context),1);
		dialog.hideRecordLayout();
		dialog.setConfirmText(KuroAppUtils.getStringById(R.string.dia_ok_str));
		dialog.setTipText(KuroAppUtils.getStringById(R.string.share_to_family_succ));
    	dialog.show();
    }

    /**
     * Each platform counts as successful only if its title appears directly followed by the
     * success string in the buffer. Type 6 prepends a header line, and the result is null when
     * nothing has been built.
     */
    public final String getShareResult(int type){
        if(messageBuffer != null){
           String shareResult = messageBuffer.toString();
           if(shareResult != null){
        	   AnalyticsHelper ana = AnalyticsHelper.getInstance();
        	   ana.trackSharing(shareResult.contains(KuroAppUtils.getStringById(R.string.talent_area)+KuroAppUtils.getStringById(R.string.share_succ)),
        			            shareResult.contains(KuroAppUtils.getStringById(R.string.sina_weibo)+KuroAppUtils.getStringById(R.string.share_succ)), 
        			            shareResult.contains(KuroAppUtils.getStringById(R.string.qq_space)+KuroAppUtils.getStringById(R.string.share_succ)), 
        			            shareResult.contains(KuroAppUtils.getStringById(R.string.renren)+KuroAppUtils.getStringById(R.string.share_succ)),
        			            shareResult.contains(KuroAppUtils.getStringById(R.string.wangyi_weibo)+KuroAppUtils.getStringById(R.string.share_succ)));
           }
		   if(type == 6)    		
    	       shareResult = KuroAppUtils.getStringById(R.string.publist_star_song_succ)+"\n"+shareResult;
		   return shareResult;
        }else{
        	return null;
        }
    }
    
	/**
	 * Packs the fields in order: user id as an int, then channel id, then video id, each with a
	 * length prefix, then the channel type as an int, then the version with a length prefix.
	 */
	public final byte[] encodePacket(String user_id, String channel_id, String video_id, int channel_type, String version) throws UnsupportedEncodingException{
		// A blank or null user, video or channel id returns null; the version is not checked, so a
		// null version fails at getBytes.
		if(user_id == null || user_id.trim().length() <= 0 || 
		   video_id == null || video_id.trim().length() <= 0 ||
		   channel_id == null || channel_id.trim().length() <= 0){
			return null;
		}
		int total = 0;
		int offset = 0;
		
		// The user id is sent as a parsed int rather than as text.
		byte[] userIdBuf = ByteUtils.intToBytes(KuroAppUtils.parseIntSafe(user_id), false);
		total += userIdBuf.length;
		// The channel id and the version use the platform default charset, while the video id is
		// encoded as UTF-8.
		byte[] channelIdBuf = channel_id.getBytes();
		byte[] channelIdLen = ByteUtils.intToBytes(channelIdBuf.length, false);
		total += channelIdLen.length + channelIdBuf.length;
		byte[] videoIdBuf = video_id.getBytes("UTF-8");
		byte[] videoIdLen = ByteUtils.intToBytes(videoIdBuf.length, false);
		total += videoIdLen.length + videoIdBuf.length;
		byte[] channelTypeBuf = ByteUtils.intToBytes(channel_type, false);
		total += channelTypeBuf.length;
		byte[] versionBuf = version.getBytes();
		byte[] versionLen = ByteUtils.intToBytes(versionBuf.length, false);
		total += versionLen.length + versionBuf.length;

		// Example: channel "ab", video "12" and version "0" give five int buffers plus 2 + 2 + 1 =
		// 5 text bytes.
		byte[] req = new byte[total];
		System.arraycopy(userIdBuf, 0, req, offset, userIdBuf.length); 
		offset += userIdBuf.length;
		System.arraycopy(channelIdLen, 0, req, offset, channelIdLen.length);
		offset += channelIdLen.length;
		System.arraycopy(channelIdBuf, 0, req, offset, channelIdBuf.length);
		offset += channelIdBuf.length;
		System.arraycopy(videoIdLen, 0, req, offset, videoIdLen.length);
		offset += videoIdLen.length;
		System.arraycopy(videoIdBuf, 0, req, offset, videoIdBuf.length);
		offset += videoIdBuf.length;
		System.arraycopy(channelTypeBuf, 0, req, offset, channelTypeBuf.length);
		offset += channelTypeBuf.length;
		System.arraycopy(versionLen, 0, req, offset, versionLen.length);
		offset += versionLen.length;
		System.arraycopy(versionBuf, 0, req, offset, versionBuf.length);

		return req;
	}

	/**
	 * type becomes shareMode, and execute takes no parameters because the task reads its fields
	 * instead.
	 */
	public void startShare(Activity mActivity, String songId, String content, int type){
		
		ShareTask task = new ShareTask();
		task.shareMode = type;
		task.activity = mActivity;
		task.songId = songId;
		task.message = content;
		
		task.execute();
	}
}
