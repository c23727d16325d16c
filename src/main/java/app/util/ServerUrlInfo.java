/*
 * Holds the 18 service base URLs the app reads by index, as a lazily built singleton. load reads
 * an encrypted file of writeUTF strings and keeps it only with at least COUNT entries, passing
 * that list to RoomState.ServerList; otherwise it falls back as below. Getters read one fixed
 * index under the instance lock, and setUrls replaces the list, passes it to RoomState.ServerList
 * and writes it back to the same file through save.
 */
package app.util;

import com.daldatia.network.RoomState;
import com.welrafen.kcrypt.KCryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.FileUtils;
import app.audio3.DeviceBrand;

public class ServerUrlInfo
{
	public static ServerUrlInfo instance = null;
	public ArrayList<String> urls = new ArrayList<String>();
	
	/**
	 * Minimum list size, and the number of entries each fallback produces.
	 */
	public int COUNT = 18;
	
	/**
	 * Synchronized on the class so two first callers cannot both build the instance; later calls
	 * return the same instance.
	 */
	public static synchronized ServerUrlInfo load()
	{
		if (instance == null)
		{
			instance = new ServerUrlInfo();
			instance.urls.clear();
			
			// The same path save writes to: storage root, a fixed folder and a hashed file name.
			byte[] data = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/" + Checksum.hash("AppKUrlInfo"));
			
			// Missing or unencrypted data skips parsing and leaves the list empty, which the size
			// check below turns into a fallback.
			if (data != null && KCryptor.isEncrypted(data) == true)
			{
				data = KCryptor.decrypt(data);
				
				if (data != null)
				{
					ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
				    DataInputStream dataStream = new DataInputStream(byteStream);
				    
				    try
					{
						// Each entry is a writeUTF string; an exception, such as a truncated
						// entry, ends the loop but keeps the entries read so far.
						while (dataStream.available() > 0)
						{
							String url = dataStream.readUTF();
							if (url != null)
								instance.urls.add(url);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
			// Any stored list shorter than COUNT (18) is discarded as a whole, including a missing
			// or undecryptable file, and replaced by the setting "kge.server" (ApiUrls' base
			// address) for every service where it is set, else by the built-in table. Getters
			// index up to 17, so this keeps every index valid.
			if (instance.urls.size() < instance.COUNT)
			{
				instance.urls.clear();
				String server = System.getProperty("kge.server");
				
				// The property value, with trailing slashes stripped ("x//" becomes "x"), fills
				// all 18 slots.
				if (server != null) {
					while (instance.urls.size() < instance.COUNT)
						instance.urls.add(server.replaceAll("/+$", ""));
				}
				else if (DeviceBrand.isSupported == true) {
                    instance.urls.add("http://home.service.example");    // 0
                    instance.urls.add("http://web.service.example");
                    instance.urls.add("http://star.service.example");
                    instance.urls.add("http://home.service.example");
                    instance.urls.add("http://home.service.example");
                    instance.urls.add("http://upload.service.example");    // 5
                    instance.urls.add("http://up2.service.example");
                    instance.urls.add("http://chat.service.example");
                    instance.urls.add("http://chat2.service.example");
                    instance.urls.add("http://log.service.example");
                    instance.urls.add("http://app.service.example");// 10

                    instance.urls.add("http://pay.service.example");
                    instance.urls.add("http://img.service.example");
                    instance.urls.add("http://songlive.service.example");
                    instance.urls.add("http://upload.service.example");
                    instance.urls.add("http://appgo.service.example"); //15
                    instance.urls.add("http://applive.service.example");  //16
                    instance.urls.add("http://webgo.service.example");  //17

				}
				else {
					instance.urls.add("http://apptest.staging.example");	// 0 
                    instance.urls.add("http://web.service.example");
                    instance.urls.add("http://apptest.staging.example");  
                    instance.urls.add("http://apptest.staging.example");  
                    instance.urls.add("http://apptest.staging.example");     
                    instance.urls.add("http://up.service.example");	// 5
                    instance.urls.add("http://up2.service.example");
                    instance.urls.add("http://chat.service.example");  
                    instance.urls.add("http://apptest.staging.example");     
                    instance.urls.add("http://apptest.staging.example");

                    instance.urls.add("http://app.service.example");     
                    instance.urls.add("http://pay.service.example");     
                    instance.urls.add("https://s3.us-east-2.amazonaws.com/catalog-bucket");
                    instance.urls.add("http://songlive.service.example");     
                    instance.urls.add("http://upload.service.example");
                    instance.urls.add("http://appgo.service.example"); //15         
                    instance.urls.add("http://applive.service.example");  //16 
                    instance.urls.add("http://webgo.service.example");  //17
                }
			}
			else
			{
				// Only a stored list that passed the size check reaches RoomState here; the
				// fallbacks are not passed on.
				RoomState.ServerList.update(instance.urls);
			}
		}
		
		return instance;
	}
	
	// each getter returns "" until the full list is present
	public String getUrl1()
	{
		// Locks the instance like setUrls, so a read never sees the list half replaced.
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(1) : "";
		}
	}
	
	public String getUrl2()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(2) : "";
		}
	}
	
	public String getUrl3()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(3) : "";
		}
	}
	
	public String getUrl4()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(4) : "";
		}
	}
	
	public String getUrl16()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(16) : "";
		}
	}
	
	public String getUrl7()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(7) : "";
		}
	}
	
	public String getUrl8()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(8) : "";
		}
	}
	
	public String getUrl15()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(15) : "";
		}
	}
	
	public String getUrl0()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(0) : "";
		}
	}
	
	public String getUrl12()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(12) : "";
		}
	}
	
	public String getUrl9()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(9) : "";
		}
	}
	
	public String getUrl13()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(13) : "";
		}
	}
	
	public String getUrl11()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(11) : "";
		}
	}
	
	public String getUrl10()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(10) : "";
		}
	}
	
	public String getUrl5()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(5) : "";
		}
	}
	
	public String getUrl6()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(6) : "";
		}
	}
	
	public String getUrl14()
	{
		synchronized(this)
		{
			return (urls.size() >= COUNT) ? urls.get(14) : "";
		}
	}
	
	public String getUrl17()
	{
		synchronized(this)
		{
			// Index 17 is the highest any getter reads, which is why COUNT is 18.
			return (urls.size() >= COUNT) ? urls.get(17) : "";
		}
	}
	
	public final void save()
	{
		// Serializes in list order with writeUTF, the format load reads; a writeUTF failure, such
		// as a string over 65535 encoded bytes, leaves the earlier entries in the stream.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
          DataOutputStream dataStream = new DataOutputStream(byteStream);

          try
		{
			for (String url : urls)
			{
				dataStream.writeUTF(url);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

          byte[] data = byteStream.toByteArray();

          if (data != null)
          {
          	// Encrypted before writing so load's encrypted-data check accepts the file.
          	data = KCryptor.encrypt(data);
          	if (data != null)
          	{
          		FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/" + Checksum.hash("AppKUrlInfo"), data);
          	}
          }
	}
	
	public void setUrls(List<String> urls)
	{
		// Shorter lists are ignored without error; longer ones are stored whole, though getters
		// read only indices 0 to 17. Example: 20 urls are all saved and reloaded.
		if (urls.size() >= COUNT)
		{
			RoomState.ServerList.update(urls);
			
			// RoomState is updated before the lock; clearing, copying and saving happen under it,
			// so save serializes a complete list.
			synchronized(this)
			{
				this.urls.clear();
				this.urls.addAll(urls);
				
				save();
			}
		}
	}
}
