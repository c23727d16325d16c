/*
 * Wraps the app's HTTP access over HttpURLConnection: connectivity checks, image and file
 * downloads, and GET/POST requests that return text or bytes. Each send method returns null for a
 * blank URL, throws when there is no connectivity, and opens a connection with 60-second connect
 * and read timeouts and the shared client headers from addHeaders. A body is read only when the
 * status is below 400. All send methods but sendPost pass a non-null body to DialogState's
 * handleErrorCode in a finally block, and a false result becomes an Exception carrying
 * DialogState's message. Malformed URLs and I/O failures are rethrown as Exceptions with text from
 * string resources.
 */
package app.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.ads.FileUtils;
import app.ads.LogHelper;
import app.audio3.AppConfig;
import app.picker.DialogState;
import app.util.DeviceInfo;
import app.util.KuroAppUtils;
import app.util.AppLogger;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkManager {
	
    /**
     * Only sendPost uses this field: it is assigned when the connection opens and reset to null in
     * that method's finally block, so it is null between calls.
     */
    public HttpURLConnection connection = null;

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
    	
    	// getActiveNetworkInfo gives null when no network is active, and the null check treats
    	// that the same as an unavailable network.
    	NetworkInfo info = ((ConnectivityManager) HeroApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    	
    	return info != null && info.isAvailable();
    }
    
    /**
     * Whether the active network is Wi-Fi; no active network counts as not.
     */
    public static boolean isWifi() {
    	NetworkInfo info = ((ConnectivityManager) HeroApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    	return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 下载Drawable
     */
    public Drawable downloadDrawable(String url) throws IOException {
    								
    	// A null, empty or whitespace-only URL yields null before connectivity is even checked.
    	if(url == null || url.trim().length() <= 0)
    		return null;
    	
    	// Unlike the send methods, missing connectivity here gives null rather than an exception.
    	if (!isNetworkAvailable())
        {
    		return null;
        }
	
    	InputStream input = null;
    	Drawable d = null;
    	// This local shadows the instance field, so downloads never touch the shared connection.
    	HttpURLConnection connection = null;
		try {
			
			AppLogger.getInstance().writeLog("下载图片 :" + url+" 时间 == " + System.currentTimeMillis());
			URL url_t = new URL(url);
			AppLogger.getInstance().writeLog("下载图片 url 创建  时间 == " + System.currentTimeMillis());
			connection = (HttpURLConnection)url_t.openConnection();
			AppLogger.getInstance().writeLog("下载图片 打开连接 时间 == " + System.currentTimeMillis());
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			AppLogger.getInstance().writeLog("下载图片 获取input 时间 == " + System.currentTimeMillis());
			// getResponseCode is what actually sends the request; a status of 400 or more skips
			// the body and leaves d null.
			if(connection.getResponseCode() < 400) {

				input = connection.getInputStream();

				d = Drawable.createFromStream(input, "src"); 
			}

			AppLogger.getInstance().writeLog("下载图片 使用input  时间 == " + System.currentTimeMillis());
	    } 
	    catch(Exception e){
	    	// Any failure in the try block, such as a malformed URL or a timeout, is printed and
	    	// swallowed, so the caller just gets null; only input.close() in the finally block can
	    	// throw IOException out of this method.
	    	e.printStackTrace();	    	
	    }
	    finally {
	    	
			if (input != null) {
				
				input.close();
			}
			
			if(connection != null) {
				
				connection.disconnect();
			}
	    }
		
		return d;
    }
       
    /**
     * 下载文件
     */
    public boolean downloadFile(String path, String url) {
    	    	
    	if(url == null || url.trim().length() <= 0)
    		return false;
    	
    	// A path ending in "/" names a directory, not a file, so it is refused before any network
    	// work.
    	if((path == null) || path.endsWith("/"))
    		return false;
    	
		if (!isNetworkAvailable())
        {
			return false;
        }
    	
    	InputStream input = null;
    	try {    		
    		
    		URL url_t = new URL(url);
    		AppLogger.getInstance().writeLog("getnetBitMap boolean open == " + url);
			HttpURLConnection connection = (HttpURLConnection)url_t.openConnection();
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			
			int resCode = connection.getResponseCode();
			AppLogger.getInstance().writeLog("getnetBitMap boolean == " + resCode);
			if(resCode < 400) {
				
				input = connection.getInputStream();

				File file = new File(path);
				// An existing file counts as success without reading the body; the stream opened
				// above is still closed by the finally block.
				if(file.exists()) {
					
					return true;
				}
				
				// The body is copied in 1024-byte chunks until read returns -1.
				byte[] data = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len = 0;
				while (-1 != (len = input.read(data))) {
					   
				   baos.write(data, 0, len);
				}
				
				baos.close();
				
				// The whole body is held in memory first; a status of 400 or more writes nothing
				// and reports false.
				FileUtils.writeFileIfAbsent(path, baos.toByteArray());
			}
			else {
				return false;
			}
	    } 
	    catch(Exception e) {
	    	
	    	// Any exception in the try block, from opening the URL through the write, is reported
	    	// as false, with no log.
	    	return false;
	    }
	    finally {
	    	
			if (input != null) {
				
				try {
					
					input.close();
				}
				catch(Exception ex) {
					
				}
			}
	    }
		
		// Reached only after a status below 400 and a body passed to FileUtils.writeFileIfAbsent.
		return true;
    }
	    
    /**
     * 拨请参数在URL尾部(Get=>字符串)
     */
    public String sendGetString(String url) throws Exception {
        
    	boolean isGameprofileLog = false;
    	if(url != null && url.indexOf("GetMsgCount") > 0) {
    		
    		isGameprofileLog = true;
    	}
    	
    	if(!isGameprofileLog)
    		LogHelper.log("NetworkManager***********************sendGet url:", url, AppLogger.getInstance());
    	
    	// The URL is logged before this check, so a null URL is still logged.
    	if(url == null || url.trim().length() <= 0)
    		return null;
    	
        if (!isNetworkAvailable())
        {
        	throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
        }    	
    	
    	String content = null;
        InputStream input = null;
        try {
        	
            URL url_t = new URL(url);
            
            if(!isGameprofileLog)
            	AppLogger.getInstance().writeLog("send get string open ");
            
            HttpURLConnection connection = (HttpURLConnection)url_t.openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            
            // Headers must be added before getResponseCode, because that call sends the request.
            addHeaders(connection);
            
            int resCode = connection.getResponseCode();
            
            if(!isGameprofileLog)
            	AppLogger.getInstance().writeLog("send get string resCode== " + resCode);
            
            // For a status of 400 or more, content stays null, so the method returns null and
            // handleErrorCode is skipped.
            if(resCode < 400)
            {
	            input = connection.getInputStream();
	            
	            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
	            
	            StringBuffer sbuffer = new StringBuffer();
	    		String line;
	    		while((line = reader.readLine()) != null) {
	    			
	    			sbuffer.append(line);
	    			
	    			// Lines are read until end of stream; newlines are kept between lines but a
	    			// trailing one is dropped.
	    			sbuffer.append("\n");
	    		}
	    		
	    		// Removes the trailing newline; a body "a\nb\n" yields lines "a" and "b", builds
	    		// "a\nb\n" and ends as "a\nb".
	    		if(sbuffer.length() > 0)
	    			sbuffer.setLength(sbuffer.length() - 1);
	    		
	    		// An empty body leaves content null instead of "".
	    		if(sbuffer.length() > 0)
	    			content = sbuffer.toString();
	    		
	    		reader.close();
            }
            
        }catch (MalformedURLException e) {        	
        	
        	e.printStackTrace();
            // MalformedURLException extends IOException, so it must be caught first to get the
            // request_no_url_info text rather than net_error.
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.request_no_url_info));
        } catch (IOException e) {        	
        	
        	e.printStackTrace();
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
        }
        finally {	            
        	
            if (input != null) {                
            	
            	input.close();
            }
            
            // This check runs in finally, so a throw here replaces the normal return and also any
            // exception already leaving the try block.
            if(content != null) {
            	
            	if (!DialogState.getInstance().handleErrorCode(url, content))
                {
                    throw new Exception(DialogState.getInstance().message);
                }
            }
        }
        
        return content;
    }
    
    /**
     * 拨请参数在URL尾部(Get=>Byte)
     */
    public byte[] sendGetBytes(String url) throws Exception {
    	
    	// Logging happens before the blank-URL check, so null URLs are logged too.
    	LogHelper.log("NetworkManager sendGetOfByte url:", url, AppLogger.getInstance());
    	
		if(url == null || url.trim().length() <= 0)
			return null;
		
		if (!isNetworkAvailable())
	    {
			throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
	    }
		
		InputStream input = null;
		ByteArrayOutputStream baos = null;
		byte[] content = null;
		try {
				
			URL url_t = new URL(url);
			
			AppLogger.getInstance().writeLog("send getOfByte open");
			
			HttpURLConnection connection = (HttpURLConnection)url_t.openConnection();
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			
			addHeaders(connection);
			
			int resCode = connection.getResponseCode();
			// A status of 400 or more leaves content null, so null is returned and no error check
			// runs.
			if(resCode < 400) {

				AppLogger.getInstance().writeLog("send getOfByte == " + resCode);
				
				input = connection.getInputStream();

				baos = new ByteArrayOutputStream();
				byte[] data = new byte[1024];
				int len = 0;
				while (-1 != (len = input.read(data))) {
					
				   baos.write(data, 0, len);
				}
				
				content = baos.toByteArray();
				
				AppLogger.getInstance().writeLog("byte len == " + data.length);
			}
	    } 
		catch(MalformedURLException e) {
			
			e.printStackTrace();
			throw new Exception(HeroApplication.instance.getResources().getString(R.string.request_no_url_info));
		} catch (IOException e) { 
			
			e.printStackTrace();
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
		}
		finally {
			
			if (input != null) {
				
				input.close();
			}
			
			if (baos != null) {
				
				baos.close();
			}
			
			if(content != null) {
            	
            	// The bytes are decoded with the platform default charset only for
            	// handleErrorCode; the raw array is still what is returned.
            	String value = new String(content);
            	if (!DialogState.getInstance().handleErrorCode(url, value))
                {
                    throw new Exception(DialogState.getInstance().message);
                }
            	
            }
		}
		
		return content;
    }
	
    /**
     * 拨请参数(Post=>返回字符串)
     */
    public String sendPostString(String url, byte[] postData) {
    	
    	// The whole body sits in this try so checked exceptions can leave through sneakyThrow,
    	// letting the method drop a throws clause while callers still receive the original
    	// Exception objects.
    	try {
    	
       	if(url == null || url.trim().length() <= 0)
    		return null;
       	
        if (!isNetworkAvailable())
        {
        	throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
        }
        
        String value = null;
        OutputStream output = null;
        InputStream input = null;
        
        // Null or empty postData returns null without a request, but only after connectivity has
        // been checked.
        if(postData == null || postData.length <= 0)
        	return value;
        
        try {
            
        	URL url_t = new URL(url);
        	
        	AppLogger.getInstance().writeLog("send post string open");
        	
        	HttpURLConnection connection = (HttpURLConnection)url_t.openConnection();
        	// setDoOutput must be true before getOutputStream, which opens the connection; request
        	// properties set after that point would be rejected.
        	connection.setDoOutput(true);
        	connection.setConnectTimeout(60000);
        	connection.setReadTimeout(60000);
        	connection.setRequestMethod("POST");
        	
        	addHeaders(connection);
        	
        	// The header carries the payload size as text, so a 12-byte payload sends "12".
        	connection.setRequestProperty("Content-length", "" + postData.length);
        	output = connection.getOutputStream();
        	
        	output.write(postData);
        	
        	output.flush();
        	
        	// The status is read only after the payload is written and flushed.
        	int resCode = connection.getResponseCode();

        	AppLogger.getInstance().writeLog("send post string == " + resCode);
        	
        	if(resCode < 400){
        		
	        	input = connection.getInputStream();
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));	        	
	        	
	        	StringBuffer sbuffer = new StringBuffer();
	        	String line;
	        	while((line = reader.readLine()) != null) {
	        		
	        		sbuffer.append(line);
	        		
	        		// Same as the GET reader: lines are read until end of stream, and
	        		// only inner newlines are kept.
	        		sbuffer.append("\n");
	        	}
	        	
	        	if(sbuffer.length() > 0)
	        		sbuffer.setLength(sbuffer.length() - 1);
	        	
	        	if(sbuffer.length() > 0)
	        		value = sbuffer.toString();
	        	
	        	reader.close();
        	}
        	else
        	{
        		
        		// Failed statuses are logged with the URL, and value stays null, so null is
        		// returned.
        		AppLogger.getInstance().writeLog("send post string == " + resCode + ", url=" + url);
        	}
        } 
        catch (MalformedURLException e) {        	
        	
        	e.printStackTrace();
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.request_no_url_info));
        }
        catch (IOException e) {        	
        	
        	e.printStackTrace();
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
        }
        finally {
        	
            if (input != null) {
            	
            	input.close();
            }
            
            if (output != null) {
            	
            	output.close();
            }
            
            if(value != null) {
            	
            	if (!DialogState.getInstance().handleErrorCode(url, value))
                {
                    throw new Exception(DialogState.getInstance().message);
                }
            	
            }
        }
        
        return value;
    	
    	}
    	catch (Throwable t) {
    		
    		// sneakyThrow never returns; the throw keyword only satisfies the compiler, and t is
    		// rethrown unchanged.
    		throw sneakyThrow(t);
    	}
    }
	
    /**
     * 拨请参数(Post=>返回数据)
     */
    public byte[] sendPostBytes(String url, byte[] postData) throws Exception {
    	
    	if(url == null || url.trim().length() <= 0)
			return null;
		
		if (!isNetworkAvailable())
	    {
			throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
	    }
		
		byte[] content = null;
		InputStream input = null;
		ByteArrayOutputStream baos = null;
		
		// As in sendPostString, an empty payload returns null without opening a connection.
		if(postData == null || postData.length <= 0)
			return content;
		
		try {
		        	
			URL url_t = new URL(url);
			
			AppLogger.getInstance().writeLog("send post string open");
			
			HttpURLConnection connection = (HttpURLConnection)url_t.openConnection();
			connection.setDoOutput(true);
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod("POST");
					
			addHeaders(connection);
			
			connection.setRequestProperty("Content-length", "" + postData.length);
			OutputStream output = connection.getOutputStream();
			
			output.write(postData);
			
			output.flush();
			
			int resCode = connection.getResponseCode();

			AppLogger.getInstance().writeLog("send post string == " + resCode);
			
			// A status of 400 or more gives null, which also skips the handleErrorCode check in
			// finally.
			if(resCode < 400) {
				
				AppLogger.getInstance().writeLog("send postOfByte == " + resCode);
				input = connection.getInputStream();

				baos = new ByteArrayOutputStream();
				byte[] data = new byte[1024];
				int len = 0;
				while (-1 != (len = input.read(data))) {
					   baos.write(data, 0, len);
				}
				
				content = baos.toByteArray();
				
				AppLogger.getInstance().writeLog("byte len == " + data.length);
			}

		} 
		catch(MalformedURLException e) {
			
			e.printStackTrace();
			throw new Exception(HeroApplication.instance.getResources().getString(R.string.request_no_url_info));
		} catch (IOException e) { 
			
			e.printStackTrace();
		    throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
		}
		finally {
			
			if (input != null) {
				
				input.close();
			}
			
			if (baos != null) {
				
				baos.close();
			}
			
			if(content != null) {
            	
            	// The response is checked as text with the default charset, but the caller gets
            	// the raw bytes.
            	String value = new String(content);
            	if (!DialogState.getInstance().handleErrorCode(url, value))
                {
                    throw new Exception(DialogState.getInstance().message);
                }
            	
            }
		}
		
		return content;
    }
    
    /**
     * 拨请发送参数(Post)
     */
    public String sendPost(String url, byte[] postData) throws Exception {
   
    	// Unlike the other POST methods, this one never calls handleErrorCode, and a failed status
    	// simply yields null.
    	LogHelper.log("NetworkManager****************sendpost:", url, AppLogger.getInstance());
        
    	if(url == null || url.trim().length() <= 0)
    		return null;
    	
    	if (!isNetworkAvailable())
        {
        	throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
        }
    	
        String content = null;
        OutputStream output = null;
        InputStream input = null;
        
        if(postData == null || postData.length <= 0)
        	return content;
        
        try {

            // No request method is set; HttpURLConnection sends a POST because doOutput is true
            // and getOutputStream is called.
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            
            addHeaders(connection);

            // Headers and the length must be in place before getOutputStream, which connects.
            connection.setRequestProperty("Content-length", "" + postData.length);;
            
            output = connection.getOutputStream();
            output.write(postData);
            output.flush();
            
            if(connection.getResponseCode() < 400)
            {
            	
	            input = connection.getInputStream();
	            
	            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
	            
	            StringBuffer sbuffer = new StringBuffer();
	    		String line;
	    		while((line = reader.readLine()) != null) {
	    			
	    			sbuffer.append(line);
	    			
	    			// Same as the other readers: lines are read until end of stream.
	    			sbuffer.append("\n");
	    		}
	    		
	    		if(sbuffer.length() > 0)
	    			sbuffer.setLength(sbuffer.length() - 1);
	    		
	    		if(sbuffer.length() > 0)
	    			content = sbuffer.toString();
	    		
	    		reader.close();
	    		
	            // Returning from inside the try still runs the finally block, which closes both
	            // streams and clears the field.
	            return content;
            }
        }        
        catch (MalformedURLException e) {        	
        	
        	e.printStackTrace();
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.request_no_url_info));
        }        
        catch (IOException e) {        	
        	
        	e.printStackTrace();
            throw new Exception(HeroApplication.instance.getResources().getString(R.string.net_error));
        }
        finally {        
        	
            if (input != null) {                
            	
            	input.close();
            }
            
            if (output != null) {
            	
            	output.close();
            }
            
            // Clearing the field on every exit keeps a stale connection from being seen after the
            // call.
            connection = null;
        }
        
        // Reached only when the status is 400 or more.
        return null;
    }
	    
	/**
	 * 为request添加header
	 */
	public final void addHeaders(HttpURLConnection connection) {
		
		// A null connection is ignored rather than failing.
		if(connection == null)
			return;
		
		// addRequestProperty appends rather than replaces, so calling this twice on one connection
		// would send each header twice.
		connection.addRequestProperty("version", DeviceInfo.getVersionName());
		connection.addRequestProperty("client_token", DeviceInfo.getDeviceId());
		connection.addRequestProperty("platform", "2");
		connection.addRequestProperty("channel_id", ""+ DeviceInfo.getChannelId());
		connection.addRequestProperty("c_user_id", AppConfig.getUserId());
		connection.addRequestProperty("c_client_token", AppConfig.getClientToken());
		connection.addRequestProperty("device", Build.MODEL);
		// Joins the build display string and the SDK level with a space; a display "ABC" on SDK 30
		// sends "ABC 30".
		connection.addRequestProperty("system", DeviceInfo.getBuildDisplay() + " "+ Build.VERSION.SDK_INT);
		String lang = KuroAppUtils.getStringById(R.string.AppLanguage);
		// The applanguage header is left out when the resource lookup returns null.
		if(lang != null)
		connection.addRequestProperty("applanguage", lang);
		connection.addRequestProperty("ABVersion", AppConfig.abVersion);
		connection.addRequestProperty("locale_language", AppConfig.localeHolder.getValue());
	}

	/**
	 * 不声明受检异常而直接抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so no check happens; callers infer T as
		// RuntimeException, which lets checked exceptions pass undeclared.
		throw (T) thrown;
	}
}
