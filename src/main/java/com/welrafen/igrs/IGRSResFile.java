package com.welrafen.igrs;

import com.welrafen.kcrypt.KCryptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * 负责读取 IGRSRes 文件，即 KLR + IGRS + KUR 文件
 *
 */
public class IGRSResFile {

	private LRCField[]	lrcFields		= new LRCField[8];							// LRC歌词
	private SCRField[]	scrFields		= new SCRField[2];							// 脚本
	private RESField[]	resFields		= new RESField[2];							// 图片

	private byte[]	fileByte		= null;							// 文件内容

	public IGRSMediaFileHeader	mediaFileHeader	= null;						// igrs media header

	private static final int	downloadDatePos = 67;

	
	public IGRSResFile() {
		initFiled();
	}

	/**
	 * 根据 类型 找到相对应的 LRCField，找不到返回 null
	 * @param type   LRC 的类型
	 * @return       LRCField，找不到返回null
	 */
	private LRCField getLrcField(int type) {
		for (int i = 0; i < 8; i++) {
			if (lrcFields[i].getType() == type) {
				return lrcFields[i];
			}
		}
		return null;
	}

	/**
	 * 根据类型 找到对应的 RESField，找不到返回 Null
	 * @param type    RESField 的类型
	 * @return        RESField，找不到返回 null
	 */
	private RESField getResField(int type) {
		for (int i = 0; i < 2; i++) {
			if (resFields[i].getType() == type) {
				return resFields[i];
			}
		}
		return null;
	}

	/**
	 * 根据类型 找到对应的 SCRField，找不到返回 Null
	 * @param type  SCRField 的类型
	 * @return      SCRField，找不到返回 null
	 */
	private SCRField getScrField(int type) {
		for (int i = 0; i < 2; i++) {
			if (scrFields[i].getType() == type) {
				return scrFields[i];
			}
		}
		return null;
	}

	/**
	 *  初始化 LRCField：8 个，SCRField：2 个，RESField：2 个
	 */
	private void initFiled() {
		for (int i = 0; i < 8; i++) {
			lrcFields[i] = new LRCField();
			lrcFields[i].setType(i);
		}
		for (int i = 0; i < 2; i++) {
			scrFields[i] = new SCRField();
			scrFields[i].setType(i);
		}
		for (int i = 0; i < 2; i++) {
			resFields[i] = new RESField();
			resFields[i].setType(i);
		}
	}

	/**
	 * 设置 LRC 字符串，跟根据 名字 找到相对应的 LRC，然后设置 字符串
	 * @param name   对应的LRC类型
	 * @param bytes  LRC内容
	 * @throws UnsupportedEncodingException   name 转换成字符串时发生的异常
	 */
	private void setLrcField(String name, byte[] bytes) throws UnsupportedEncodingException {
		int type = LRCField.getTypeByName(name);	
		if(mediaFileHeader != null && mediaFileHeader.getMediaType() == (byte)5){
			ScriptCrypt.decodeAlbum(bytes, mediaFileHeader.getIgrsKey().getBytes());
		}else {
			KurCrypt.crypt(bytes, bytes.length);
		}
		LRCField lrcField = getLrcField(type);
		lrcField.setLrc(bytes);
	}

	/**
	 * 设置 SCR 字符串，跟根据 名字 找到相对应的 SCR，然后设置 字符串
	 * @param name   对应的 SCR 类型
	 * @param bytes  SCR 内容
	 */
	private void setScrField(String name, byte[] bytes) {
		int type = SCRField.getTypeByName(name);
		if(mediaFileHeader == null || mediaFileHeader.getMediaType() != (byte)5){
			KurCrypt.crypt(bytes, bytes.length);
		}
		SCRField scrField = getScrField(type);
		scrField.setScr(new String(bytes));
	}

	/**
	 * 将文件打开的 byte[] 设置为 null
	 */
	public void close() {
		fileByte = null;
	}
	
	/**
	 * 获取从下载到现在经过的天数
	 * @return 经过的天数
	 */
	public long getDaysFromDownload(){
		long begin =mediaFileHeader.getDownloadDate(); 
        Date end = new Date();// 获取当前时间      
        long between = (end.getTime() - begin);
        return between/(1000*3600*24);// 转化成天  
	}
	
	/**
	 * 获取听歌次数
	 * @return  short  听歌次数
	 */
	public short getListenCount() {
		return mediaFileHeader.getListenCount();
	}
	
	/**
	 * 获取 LRC 歌词：优先取类型 2，为空时取类型 0
	 * @return   LRC 歌词
	 */
	public String getLrc() {
		String str = getLrcField(2).getLrc();
		if (!str.equals(""))
			return str;
		else {
			str = getLrcField(0).getLrc();
			return str;
		}
	}

	/**
	 * 获取 IGRS 文件中的 默认加载图片
	 * @param name    默认图片的名称
	 * @return        默认加载图片的bytes
	 */
	public byte[] getPic(String name) {
		return getPic(name, 0);
	}

	/**
	 * 获取 IGRS 文件中 有多少图片
	 * @return  有多少图片数
	 */
	public int getPicCount() {
		return getPicCount(0);
	}

	/**
	 * 获取 SCR 脚本：优先取类型 0，其次类型 1，都为空时返回空字符串
	 * @return   SCR 脚本
	 */
	public String getScr() {
		String str = getScrField(0).getScr();
		if (!str.equals(""))
			return str;
		str = getScrField(1).getScr();
		if (!str.equals(""))
			return str;
		return "";
	}

	/**
	 * 打开并解析给定路径的 IGRS 资源文件
	 * 
	 * @param path
	 * @throws Exception
	 */
	public void open(String path) throws Exception {
		InputStream fileInputStream = null;
		InputStream is = null;
		try {

			byte[] resFile = null;

			File f = new File(path);
			if (!f.exists()) {
				return;
			}
			fileInputStream = new FileInputStream(f);
			int eflen = fileInputStream.available();
			byte[] efBuf = new byte[eflen];
			fileInputStream.read(efBuf, 0, eflen);
			if (eflen < 16) {
				return;
			}
			byte[] headbuf = new byte[16];
			System.arraycopy(efBuf, 0, headbuf, 0, 16);
			boolean iframe = KCryptor.isEncrypted(headbuf);
			if (iframe == true) {
				resFile = KCryptor.decrypt(efBuf);
				is = new ByteArrayInputStream(resFile);
			} else {
				resFile = efBuf;
				is = new ByteArrayInputStream(efBuf);
			}

			this.fileByte = resFile;

			byte[] key = new byte[3];
			is.read(key);
			String head = new String(key);
			// 已读入、属于头区的字节数
			int keyLen;
			if (head.equals("")) {
				byte[] head1len = new byte[4];
				is.read(head1len);
				long head1Length = ByteArrayToNumeral.toLong(head1len);
				is.skip(head1Length);
				key = new byte[3];
				is.read(key);
				head = new String(key);
				if (head.equals("")) {
					head1len = new byte[4];
					is.read(head1len);
					head1Length = ByteArrayToNumeral.toLong(head1len);
				}
				keyLen = 0;
			} else {
				keyLen = 3;
			}
			if (mediaFileHeader == null) {
				mediaFileHeader = new IGRSMediaFileHeader();
				mediaFileHeader.setEncryptionMode((byte) 17);
				byte[] b = new byte[mediaFileHeader.getSize()];
				// 已读取的字节属于头区
				if (keyLen > 0) {
					for (int i = 0; i < keyLen; i++) {
						b[i] = key[i];
					}
				}
				// 读取头文件
				is.read(b, keyLen, mediaFileHeader.getSize() - keyLen);
				mediaFileHeader.setBuf(b);
			}

			while (true) {
				key = new byte[3];
				if (is.read(key) < 3)
					break;
				byte[] length = new byte[4];
				if (is.read(length) < 4)
					break;

				long len = ByteArrayToNumeral.toLong(length);
				if (len == 0)
					continue;

				head = new String(key, 0, 2);
				String name = new String(key, "UTF-8");
				if (head.equals("")) {
					if (len > is.available())
						break;
					byte[] bsbs1 = new byte[(int) len];
					if (is.read(bsbs1, 0, (int) len) < len)// 读取资料
						break;
					setLrcField(name, bsbs1);
				} else if (head.equals("")) {
					if (len > is.available())
						break;
					byte[] bsbsbs = new byte[(int) len];
					if (is.read(bsbsbs, 0, (int) len) < len)
						break;
					setScrField(name, bsbsbs);
				} else if (head.equals("")) {
					setResField(name, len, is);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("igrs file open ex:" + e.getMessage());
			throw new Exception(e.getMessage());
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
		}
	}


	/**
	 * 保存听歌次数（不做任何操作）
	 * @param listenCount  乐曲的听歌次数
	 * @param path         IGRS文件的路径
	 */
	public void saveListenCount(short listenCount, String path) {
	}

	/**
	 * 保存-下载时间到 IGRS文件头
	 * @param path IGRS文件的路径
	 */
	public void saveDownloadDate(String path) {
		
		Date date = new Date();
		long downtime = date.getTime();
		mediaFileHeader.setDownloadDate(downtime);
		byte[] buf = mediaFileHeader.getDownloadDateBuf();
		OutputStream os = null;
		try {
			File f = new File(path);
			if (!f.exists())
				return;
			os = new FileOutputStream(f);
			os.write(downloadDatePos);// 写入
			os.write(buf);
		} catch (Exception e) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void setMediaFileHeader(IGRSMediaFileHeader mediaFileHeader) {
		this.mediaFileHeader = mediaFileHeader;
	}

	/**
	 * 设置 ResField  图片
	 * @param name   ResField 的 名字
	 * @param bytes  ResField 的 数据
	 */
	public void setResField(String name, byte[] bytes) {
		int type = RESField.getTypeByName(name);
		RESField resField = getResField(type);
		resField.setLength(bytes.length);
		int headSize = ResHead.getHeadSize();
		int entrySize = ResEntry.getEntrySize();

		byte[] headBuf = new byte[headSize];

		int offset = 0;
		System.arraycopy(bytes, offset, headBuf, 0, headBuf.length);
		offset += headBuf.length;
		ResHead head = new ResHead();
		head.setbuf(headBuf);
		resField.setHead(head);
		
		if(mediaFileHeader != null && mediaFileHeader.getMediaType() ==5){
			entrySize-=4;
			
			for (int i = 0; i < head.getPicCount(); i++) {
				byte[] e = new byte[entrySize+4];
				System.arraycopy(bytes, offset, e, 0, e.length - 4);
				offset += e.length - 4;
				ResEntry resEntry = new ResEntry();
				resEntry.setBuf(e);
				resEntry.setOffset(resEntry.getOffset()+4);
				head.addEntry(resEntry);
			}
			head.resetNames();
		}else {
			
			for (int i = 0; i < head.getPicCount(); i++) {
				byte[] e = new byte[entrySize];
				System.arraycopy(bytes, offset, e, 0, e.length);
				ResEntry resEntry = new ResEntry();
				resEntry.setBuf(e);
				head.addEntry(resEntry);
				offset += e.length + resEntry.getLength();		
			}
		}
	}

	public String testGetPicNames(){
		RESField resField = resFields[0];
		ResHead head = resField.getHead();
		String name = "";
		for (int i = 0; i < head.getEntryCount(); i++) {
			ResEntry entry = head.entryAt(i);
			name += entry.getName();
			name += "";
		}
		return name;
	}
	/**
	 * 获取匹配 给定名字字符串 的图片
	 * @param type    ResField 的类型
	 * @param name    图片的名字
	 * @return 图片的bytes
	 */
	public byte[] getPic(String name, int type) {
		RESField resField = getResField(type);
		ResHead head = resField.getHead();
		for (int i = 0; i < head.getPicCount(); i++) {
			ResEntry entry = head.entryAt(i);
			String n = entry.getName();
			if (name.equals(n)) {
				long off = entry.getOffset();
				long len = entry.getLength();
				if (off < 0 || len < 0 || off > fileByte.length || len > fileByte.length - off) {
					break;
				}
				try {
					InputStream is = new ByteArrayInputStream(fileByte);
					is.skip(off);
					byte[] bytes = new byte[(int) len];
					is.read(bytes);
					is.close();
					return bytes;
				} catch (IOException e) {
				}
				break;
			}
		}
		
		return null;
	}

	/**
	 * 获取 某个 ResField 对应 的图片的数量
	 * @param type    ResField 的类型
	 * @return        图片的数量，没有头区时返回 0 
	 */
	public int getPicCount(int type) {
		RESField resField = getResField(type);
		ResHead h = resField.getHead();
		if (h != null)
			return h.getEntryCount();
		return 0;
	}

	/**
	 * 获取指定类型的 LRC
	 * @param type   LRC 的类型
	 * @return       给定类型的LRC
	 */
	public String getLrc(int type) {
		LRCField lrcField = getLrcField(type);
		return lrcField.getLrc();
	}

	/**
	 * 通过type 获得SCR
	 * @param type   SCR 的类型
	 * @return       给定类型的 SCR
	 */
	public String getScr(int type) {
		SCRField scrField = getScrField(type);
		return scrField.getScr();
	}

	/**
	 * 设置 ResField 图片
	 * @param name  ResField 的名字
	 * @param len   ResFiled 数据区的长度
	 * @param is    输入流
	 * @throws IOException  读文件失败
	 */
	private void setResField(String name, long len, InputStream is) throws IOException {
		RESField resField = getResField(RESField.getTypeByName(name));
		resField.setLength(len);// 记录字段data区的长度
		int headSize = ResHead.getHeadSize();
		int entrySize = ResEntry.getEntrySize();

		byte[] headBuf = new byte[headSize];// head的二进制数据
		is.read(headBuf);
		ResHead head = new ResHead();// head
		head.setbuf(headBuf);
		resField.setHead(head);// 记录字段数据区的头部区
		if(mediaFileHeader != null && mediaFileHeader.getMediaType() ==5){
			entrySize-=4;
			
			for (int i = 0; i < head.getPicCount(); i++) {
				byte[] e = new byte[entrySize];
				is.read(e);
				ResEntry resEntry = new ResEntry();
				resEntry.setBuf(e);
				resEntry.setOffset(resEntry.getOffset()+4);
				head.addEntry(resEntry);
			}
			head.resetNames();
		}else {
		
			for (int i = 0; i < head.getPicCount(); i++) {
				byte[] e = new byte[entrySize];
				is.read(e);
				ResEntry resEntry = new ResEntry();
				resEntry.setBuf(e);
				head.addEntry(resEntry);
			}
		}
		is.skip(len - headSize - (long) head.getPicCount() * entrySize);// 跳过数据区余下的图片数据

	}

}
