/*
 * Fetches, parses, caches and updates the logged-in user's contact groups. fetchGroups builds a
 * GET URL from the login id, platform 2 and the channel id, passes the body to parseGroups, then
 * drops groups whose names are blank. saveGroupsToPrefs flattens a list into one delimited string
 * in preferences, and updateGroups sends edited groups back encoded in the query string. Every
 * request goes through httpClient, which the constructor creates and the request methods recreate
 * if it was cleared.
 */
package app.album;

import app.account.AccountBindingManager;
import app.exception.DataException;
import app.exception.NetworkException;
import app.model.EditableItem;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.util.GamePrefs;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组管理：获取分组列表、更新分组
 */
public class GroupInfoService{

	public static GroupInfoService instance;
	public NetworkManager httpClient = null;

	public GroupInfoService()
	{
		httpClient = new NetworkManager();
	}
	public static GroupInfoService getInstance()
	{
		// Created on the first call and kept in the static field afterwards.
		if(instance == null)
			instance = new GroupInfoService();
		return instance;
	}
	//获取分组列表
	public ArrayList<EditableItem> fetchGroups() throws NetworkException, DataException
	{
		if(!NetworkManager.isNetworkAvailable()) throw new NetworkException();
		if (httpClient == null) httpClient = new NetworkManager();
		String userId = AccountBindingManager.getInstance().getLoginId();
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.groupListUrl).append("?").append("user_id")
		.append("=").append(userId).append("&platform=").append(2).append("&channel_id=").append(DeviceInfo.getChannelId());
		String gameParams = builder.toString();
		String response = null;
		try{
			response = httpClient.sendGetString(gameParams);
			ArrayList<EditableItem> groupList = parseGroups(response);
			if(groupList != null && groupList.size() > 0)
			{
				for(int i = groupList.size() - 1; i >= 0; i--)
				{
					EditableItem g = groupList.get(i);
					// A group whose a2 field was missing has a null name, so trim throws here, and
					// the catch below turns that into a DataException.
					if(g.groupName.trim().length() <= 0)
					{
						groupList.remove(i);
					}
				}
			}
			return groupList;
		}catch(Exception e){
			throw new DataException();
		}
	}

	public final ArrayList<EditableItem> parseGroups(String body) throws JSONException
	{
		ArrayList<EditableItem> result = null;
		// A null or blank body, or an o value of "1", returns null rather than an empty list, so
		// fetchGroups can return null too.
		if(body == null || body.trim().length() == 0)
			return result;
		JSONObject root = new JSONObject(body);
		if(!root.isNull("o"))
		{
			String val = root.getString("o");
			if(val.equals("1")){
				return result;
			}
		}
		result = new ArrayList<EditableItem>();
		if(!root.isNull("a"))
		{
			JSONArray groups = new JSONArray(root.getString("a"));
			for(int i = 0; i < groups.length(); i++)
			{
				EditableItem g = new EditableItem();
				JSONObject obj = groups.getJSONObject(i);
				// a1 and a2 map to the id and the name; a missing key leaves that field unset.
				if(!obj.isNull("a1"))
					g.groupId = obj.getString("a1");
				if(!obj.isNull("a2"))
					g.groupName = obj.getString("a2");
				result.add(g);
			}
		}
		return result;
	}
	public void saveGroupsToPrefs(ArrayList<EditableItem> list)
	{
		String grpKey = "KURO_OK_GROUP_INFO";
		if(list != null && list.size() > 0)
		{
			EditableItem g;
			// As in fetchGroups, blank-named entries are removed from the caller's list itself.
			for(int i = list.size() -1; i >= 0; i--)
			{
				g = list.get(i);

				if(g.groupName == null || g.groupName.trim().length() <= 0)
				{
					list.remove(i);
				}
			}
			if(list.size() > 0)
			{
				StringBuffer buf = new StringBuffer();
				for(int i = 0; i < list.size(); i++)
				{
					buf.append(""+list.get(i).groupId);
					buf.append("herok@");
					buf.append(list.get(i).groupName);
					buf.append("herok#");
				}
				String val = buf.toString();
				// Strips the trailing six-character separator herok#, so groups (1,"A") and
				// (2,"B") are stored as "1herok@Aherok#2herok@B".
				val = val.substring(0, val.length() - 6);
				GamePrefs.putString2(grpKey, val);
			}
			else
				GamePrefs.putString2(grpKey, "");
		}
		else
			GamePrefs.putString2(grpKey, "");
	}

	//更新分组
	public  boolean updateGroups(ArrayList<EditableItem> groups) throws Exception
	{
		if(!NetworkManager.isNetworkAvailable()) throw new NetworkException();
		if (httpClient == null) httpClient = new NetworkManager();
		String userId = AccountBindingManager.getInstance().getLoginId();

		if(groups == null || userId == null) return false;
		Iterator<EditableItem> iter = groups.iterator();
		StringBuffer buf = new StringBuffer();
		boolean result = false;
		while(iter.hasNext())
		{
			EditableItem g = iter.next();
			// Each group becomes id|encodedName|changeState, and entries are joined by commas; a
			// group (3,"a b",1) is written as 3|a+b|1.
			buf.append(g.groupId).append("|");
			String name = URLEncoder.encode(g.groupName, "utf-8");
			buf.append(name).append("|");
			buf.append(g.changeState);
			if(iter.hasNext())
				buf.append(",");
		}
		String info = buf.toString();
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.updateGroupUrl).append("?").append("user_id")
		.append("=").append(userId).append("&is_update=").append(info);
		String gameParams = builder.toString();
		String response = httpClient.sendGetString(gameParams);
		AppLogger.getInstance().writeLog("url:"+gameParams+"\nres:"+response);
		if(response != null && response.trim().length() != 0)
		{
			JSONObject root = new JSONObject(response);
			if(!root.isNull("o"))
			{
				String val = root.getString("o");
				// Success means o is present and not "1"; an empty reply, or one without o,
				// returns false.
				if(val.equals("1"))
					result = false;
				else
					result = true;
			}
		}
		return result;
	}
}
