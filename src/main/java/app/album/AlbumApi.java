/*
 * Opens album screens and exchanges album data with the server. openAlbumBrowser, openShareEditor
 * and openAlbumBrowserFromFragment only build Intents and start activities for a result, with
 * request code 293 for the browser and 292 for the editor. The network methods check connectivity
 * first, throwing NetworkException when offline, and share the ApiClient singleton's http client,
 * creating it when it is null. uploadAndAddAlbum posts each photo file separately, then sends one
 * encrypted request that lists every returned URL.
 */
package app.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import androidx.fragment.app.Fragment;

import app.ads.FileUtils;
import app.exception.DataException;
import app.exception.NetworkException;
import album.AlbumPhoto;
import app.net.NetworkManager;
import app.picker.ApiClient;
import app.util.AppLogger;
import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.util.ApiUrls;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;
import com.lorvevo.app.kge.me.activity.AlbumShareEditNewActivity;
import com.welrafen.kcrypt.KCryptor;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumApi{

	//启动相册详情的Activity
	public static void openAlbumBrowser(int startPos, String userId, ArrayList<AlbumPhoto> albumList, Activity context, boolean fromSpace)
	{
		Intent i = new Intent(context, AlbumDetailBrowserActivity.class);
		i.putExtra("user_id", userId);
		i.putExtra("album_list", albumList);
		i.putExtra("start_pos", startPos);
		i.putExtra("is_from_space_album", fromSpace);
		i.putExtra("album_id", fromSpace);
		// Code 293 is also used by openAlbumBrowserFromFragment, so one result handler can serve
		// both entry points.
		context.startActivityForResult(i, 293);
	}
	//启动相册分享编辑的Activity
	public static void openShareEditor(int pos, ArrayList<String> list, ArrayList<Rect> rcList, Activity context)
	{
		Intent i = new Intent(context, AlbumShareEditNewActivity.class);
		i.putExtra("album_list", list);
		i.putExtra("start_pos", pos);
		i.putExtra("ALBUM_RECT_LIST", rcList);
		context.startActivityForResult(i, 292);
	}

	//创建相册，上传图片等
	public String uploadAndAddAlbum(String userId, ArrayList<String> photoFiles, String photoDes, int photoAlbumId) throws Exception
	{
		ApiClient api = ApiClient.getInstance();
		if (userId == null || photoFiles.size() < 0) return null;
		if(!NetworkManager.isNetworkAvailable()) throw new NetworkException();
		if (api.http == null) api.http = new NetworkManager();

		//删除不存在的文件
		int i = 0;
		// Runs backwards so that a removal doesn't shift the indexes still to be visited; missing
		// paths are removed from the caller's own list.
		for (i = photoFiles.size()-1; i >= 0; i--)
		{
			String path = photoFiles.get(i);
			if (!FileUtils.fileExists(path))
				photoFiles.remove(i);
		}

		String photoName = null;
		int photoCount = 0;
		NetworkManager upload = null;
		for (int k = 0 ; k < photoFiles.size(); k++)
		{
			String path = photoFiles.get(k);
			String url = ApiUrls.baseUrl;
			url = KuroAppUtils.getServerUrl(14)+"/" + "UploadPhoto";
			// Connectivity is rechecked for each file, so losing the network midway throws after
			// earlier files were already sent.
			if (!NetworkManager.isNetworkAvailable())  throw new NetworkException();

			String json = null;
			if (FileUtils.fileExists(path))
			{
				if (upload == null) upload = new NetworkManager();
				try{
					//读取文件
					byte[] bytes1 = FileUtils.readFileBytes(path);
					byte[] name = new byte[0];
					//执行拼接
					byte[] bytes = new byte[name.length + bytes1.length];
					System.arraycopy(name, 0, bytes, 0, name.length);
					System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
					String response = upload.sendPostString(url, bytes);
					if (response != null)
					{
						JSONObject jsonObj = new JSONObject(response);
						// A URL counts only when o is the string "0" and url is present; any other
						// reply skips the file without an error.
						if (!jsonObj.isNull("o") && "0".equals(jsonObj.getString("o")))
						{
							if (!jsonObj.isNull("url"))
							{
								json = jsonObj.getString("url");
							}
						} 
						if (!jsonObj.isNull("m"))
						{
							jsonObj.getString("m");
						}
					}
				}catch(Exception e){
					AppLogger.getInstance().writeLog("main_upload Exception e");
					e.printStackTrace();
					e.getMessage();
					// One failing file, even one with a JSON parse error, aborts the whole batch,
					// and only the message is kept.
					throw new Exception(e.getMessage());
				}
			}
			// Two successful uploads u1 and u2 give photoName "u1|u2" and photoCount 2; with none,
			// photoName stays null and appears as the text null in the query below.
			if (json != null)
			{
				if (photoCount == 0)
					photoName = json;
				else
					photoName += "|" + json;
				photoCount++;
			}
		}

		//批量创建相册列表
		String url = ApiUrls.addAlbumUrl;
		// Only photoDes is URL-encoded; the full query string is then encrypted and posted as the
		// request body.
		String gameParam = "userId=" + userId + "&" + "photoName=" + photoName + "&" 
				+ "photoDes=" + (photoDes == null ? null : URLEncoder.encode(photoDes, "utf-8")) + "&" + "photoCount=" + photoCount + "&" + "photoAlbumId=" + photoAlbumId;
		String result = null;
		try {
			byte[] data = KCryptor.encrypt(gameParam.getBytes("utf-8"));//加密
			result = api.http.sendPostString(url, data);
			AppLogger.getInstance().writeLog("AddAlbumList result = " + result);
		} catch (Exception e) {
			AppLogger.getInstance().writeLog("AddAlbumList Exception e");
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		return result;
	}

	//获取相册列表;
	public ArrayList<AlbumPhoto> getAlbumList(String userId) throws NetworkException, DataException
	{
		ApiClient api = ApiClient.getInstance();
		if(!NetworkManager.isNetworkAvailable()) throw new NetworkException();
		if (api.http == null) api.http = new NetworkManager();
		String url = ApiUrls.albumListUrl + "?userId=" + userId;
		String strRet = null;
		try{
			strRet = api.http.sendGetString(url);
			// Any failure in the request or in ApiClient.parseItems surfaces as a DataException
			// without its cause.
			return api.parseItems(strRet, userId);
		}catch(Exception e){
			throw new DataException();
		}
	}

	//启动相册详情的Activity,from fragment;
	public void openAlbumBrowserFromFragment(int startPos, String userId, ArrayList<AlbumPhoto> albumList, Fragment cxt, boolean fromSpace)
	{
		Intent i = new Intent(cxt.getContext(), AlbumDetailBrowserActivity.class);
		i.putExtra("user_id", userId);
		i.putExtra("album_list", albumList);
		i.putExtra("start_pos", startPos);
		i.putExtra("is_from_space_album", fromSpace);
		cxt.startActivityForResult(i, 293);
	}

	//上传文件
	public String uploadPhotoData(String key, String photo) throws Exception
	{
		ApiClient api = ApiClient.getInstance();
		// A null key or photo, or an empty path, returns null before any network check.
		if(key == null || photo == null || photo.length() <= 0) return null;

		if(!NetworkManager.isNetworkAvailable()) throw new NetworkException();
		if (api.http == null) api.http = new NetworkManager();

		String result = null;
		// A non-numeric key or channel id throws NumberFormatException here, outside the try, so
		// it is not rewrapped.
		byte[] keyid = ByteUtils.intToBytes(Integer.parseInt(key), false);
		byte[] channelid = ByteUtils.intToBytes(Integer.valueOf(DeviceInfo.getChannelId()), false);
		try{
			byte[] src = FileUtils.readFileBytes(photo);//读取文件
			byte[] lengthbytes = ByteUtils.intToBytes(src.length, false);
			//执行拼接
			src = api.concat(src, api.concat(lengthbytes, api.concat(channelid, api.concat(keyid, null))));
			//上传
			String url = ApiUrls.uploadPhotoUrl;
			result = api.http.sendPostString(url, KCryptor.encrypt(src));
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
		return result;
	}
}
