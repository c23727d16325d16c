/*
 * Keeps a rotating list of base URLs with a cursor, as a singleton that starts with DEFAULT_URL
 * alone; setUrls installs a non-empty list at index 0.
 */
package app.util;

import java.util.ArrayList;

import app.ads.FileUtils;

public class UrlPool
{
	public static UrlPool instance = null;
	
	static final String DEFAULT_URL = "http://app.service.example";
	
	public ArrayList<String> urls = new ArrayList<String>();
	public int index = 0;
	
	public static UrlPool getInstance()
	{
		if (instance == null)
		{
			instance = new UrlPool();
			instance.urls.clear();
			if (instance.urls.size() == 0)
			{
				instance.urls.clear();
				instance.urls.add(DEFAULT_URL);
			}
		}
		return instance;
	}
	
	public void advance()
	{
		synchronized(this)
		{
			// Example: with three urls at index 2, advance makes index 3, which wraps to 0, leaves
			// only DEFAULT_URL and deletes the stored list file.
			index ++;
			if (index >= urls.size())
			{
				index = 0;
				
				// add default url
				urls.clear();
				urls.add(DEFAULT_URL);
				FileUtils.deleteFile(FileUtils.getStorageRoot() + "MdkbKge/" + Checksum.hash("AppBaseUrlList"));
			}
		}
	}
	
	/**
	 * The URL at the current index, or the first one when the index is past the list.
	 */
	public String currentOrFirst()
	{
		synchronized(this)
		{
			return index < urls.size() ? urls.get(index) : urls.get(0);
		}
	}
	
	public void setUrls(ArrayList<String> urls)
	{
		if (urls.size() > 0)
		{
			synchronized(this)
			{
				index = 0;
				this.urls.clear();
				this.urls.addAll(urls);
			}
		}
	}
}
