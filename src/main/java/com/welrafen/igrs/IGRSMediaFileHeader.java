package com.welrafen.igrs;

import java.util.Random;

/**
 * 负责 512 个字节的 igrsmedia 头区的读取与保存的类。
 *
 * Size:512
 */
public class IGRSMediaFileHeader {
	private IGRSKey			igrsKey			= null;								//Start:0		Size:23		igrs密钥
	private short			count			= 0;								//Start:23		Size:2
	private byte 			gracePeriod		= 1;								//Start:25		Size:1		试用的天数（默认为1）
	private byte			majorVersion	= 1;								//Start:26		Size:1		主版本号
	private byte			minorVersion	= 1;								//Start:27		Size:1		小版本号
	private byte			tableIndex;											//Start:28		Size:1		随机key表的序号
	private byte			keyGroupCode;										//Start:29		Size:1		所使用的密钥组代号
	private byte			musicFormat;										//Start:30		Size:1		原始音乐的文件格式
	private byte			encryptionMode;										//Start:31		Size:1		加密的方式，高 4 位为 KUR 文件的加密方式，低 4 位为 KLR 文件的加密方式
	private byte[]			mediaID			= new byte[32];						//Start:32		Size:32		媒体ID，多于 32 个字节的部分舍去
	private byte			mediaType		= 1;								//Start:64		Size:1		歌曲类型（普通加密歌曲（1），专辑（5））
	private short			listenCount		= 0;								//Start:65		Size:2		听歌总数;
	private long			downloadDate	= 0;								//Start:67		Size:8		下载日期;
	private byte[]			reserved2		= new byte[185];					//Start:75		Size:181
	private long			randomLength;										//Start:256		Size:2		随机长度，扩展头区随机部分长度
	private byte[]			mediaID_CHK		= new byte[32];						//Start:258		Size:32
	private long			albumKey		= 0;								//Start:290		Size:4		专辑密钥
	private short			previewStart		= 0;							//Start:294		Size:2		可试听片段开始
	private short			previewEnd		= 30;								//Start:296		Size:2		可试听片段结束
	private byte[]			reserved3		= new byte[214];					//Start:298		Size:214


	public static final int	MEDIA_KEY_LEN	= 32;

	/**
	 * a igrs media file header object
	 */
	public IGRSMediaFileHeader() {
		igrsKey = new IGRSKey();
		Random rand = new Random();
		for (int i = 0; i < reserved2.length; i++) {
			reserved2[i] = (byte) rand.nextInt();
		}
		for (int i = 0; i < reserved3.length; i++) {
			reserved3[i] = (byte) rand.nextInt();
		}
	}

	/**
	 * 获取专辑密钥
	 * @return 小版本号为 1 时返回专辑密钥，否则返回 0
	 */
	public long getAlbumKey() {
		if (minorVersion == (byte) 1) {
			return albumKey;
		}
		return 0;
	}

	/**
	 * 获取头区字节数组缓冲区
	 * @return 头区字节数组缓冲区
	 */
	public byte[] getBuf() {
		byte[] body = new byte[512];

		byte[] buffer = igrsKey.getKeyVerse();
		if (buffer == null || buffer.length < 23) {// 密钥少于23字节
			return null;
		}
		System.arraycopy(buffer, 0, body, 0, 23);
		System.arraycopy(ByteArrayToNumeral.toByteArray(count), 0, body, 23, 2);
		body[25] = gracePeriod;
		body[26] = majorVersion;
		body[27] = minorVersion;
		body[28] = tableIndex;
		body[29] = keyGroupCode;
		body[30] = musicFormat;
		body[31] = encryptionMode;
		System.arraycopy(mediaID, 0, body, 32, mediaID.length);
		body[64] = mediaType;
		byte[] listenCountBuf = ByteArrayToNumeral.toByteArray(listenCount);
		System.arraycopy(listenCountBuf, 0, body, 65, 2);
		byte[] dateBuf = ByteArrayToNumeral.LonglongToByteArray(downloadDate);
		System.arraycopy(dateBuf, 0, body, 67, 8);
		System.arraycopy(reserved2, 0, body, 75, 181);
		// 随机长度
		body[256] = (byte)(randomLength & 0x000000ff);
		body[257] = (byte) ((randomLength & 0x0000ff00) >> 8);
		System.arraycopy(mediaID_CHK, 0, body, 258, mediaID_CHK.length);
		System.arraycopy(ByteArrayToNumeral.toByteArray(albumKey), 0, body, 290, 4);
		System.arraycopy(ByteArrayToNumeral.toByteArray(previewStart), 0, body, 294, 2);
		System.arraycopy(ByteArrayToNumeral.toByteArray(previewEnd), 0, body, 296, 2);
		System.arraycopy(reserved3, 0, body, 298, reserved3.length);
		return body;

	}

	/**
	 * 获取下载日期
	 * @return 下载日期，long 类型，从1970年1月1日 到下载时刻的毫秒数
	 */
	public long getDownloadDate() {
		return downloadDate;
	}

	/**
	 * 获取下载日期
	 * @return 8 个字节的 字节数组，此数组是下载日期，long 类型的表现（从1970年1月1日 到下载时刻的毫秒数）
	 */
	public byte[] getDownloadDateBuf() {
		return ByteArrayToNumeral.LonglongToByteArray(downloadDate);
	}

	/**
	 * 获取 IGRS 的加密方式，其中： KUR 文件的加密模式为高4位；KLR 文件的加密模式为低4位
	 * @return IGRS 的加密方式，其中： KUR 文件的加密模式为高4位；KLR 文件的加密模式为低4位
	 */
	public byte getEncryptionMode() {
		return encryptionMode;
	}

	/**
	 * 参照@link {@link IGRSKey#getKey()} ,将igrs文件头的密钥装换位字符串
	 * @return 代表igrs文件头，的密钥
	 */
	public String getIgrsKey() {
		return new String(igrsKey.getKey());
	}

	/**
	 * 获取 K L R 文件的加密模式（即 Kur 文件加密模式的低4位）
	 * @return K L R 文件的加密模式（即 Kur 文件加密模式的低4位）
	 */
	public byte getKlrEncryptionMode() {
		return (byte) (encryptionMode & 0x0f);
	}

	/**
	 *  获取 K U R 文件的加密模式（即 Kur 文件加密模式的高4位）
	 * @return K U R 文件的加密模式（即 Kur 文件加密模式的高4位）
	 */
	public byte getKurEncryptionMode() {
		return (byte) ((encryptionMode & 0xf0) >> 4);
	}

	/**
	 * 获取试听次数
	 * @return 试听次数
	 */
	public short getListenCount() {
		return listenCount;
	}

	/**
	 * 获取2个字节的字节数组，这2个字节是试听次数，short 型的表现形式
	 * @return 代表试听次数2个字节的字节数组
	 */
	public byte[] getListenCountBuf() {
		return ByteArrayToNumeral.toByteArray(listenCount);
	}

	/**
	 * 获取32个字节的字节数组，这32个字节代表了 单曲的媒体ID
	 * @return 代表单曲的媒体ID的字节数组（长度为32）
	 */
	public byte[] getMediaID() {
		return mediaID;
	}

	/**
	 * 获取媒体类型
	 * @return 媒体类型（普通加密歌曲（1），专辑（5））；小版本号小于 1 时固定为 1
	 */
	public byte getMediaType() {
		if(minorVersion >= (byte)1){
			return mediaType;
		}else{
			//低版本固定为普通加密歌曲
			return 1;
		}
	}

	/**
	 * @return 本头区协议的小版本号
	 */
	public byte getMinorVersion() {
		return minorVersion;
	}

	/**
	 * @return 原始音乐的文件格式
	 */
	public byte getMusicFormat() {
		return musicFormat;
	}

	/**
	 * @return 专辑时表示可听结束；小版本号不为 1 时返回 30
	 */
	public short getPreviewEnd() {
		if (minorVersion == (byte) 1) {
			return previewEnd;
		}
		return 30;
	}

	/**
	 * @return 专辑时表示可听开始；小版本号不为 1 时返回 0
	 */
	public short getPreviewStart() {
		if (minorVersion == (byte) 1) {
			return previewStart;
		}
		return 0;
	}

	/**
	 * 获取 头区中 扩展头区随机部分长度
	 * @return  头区中 扩展头区随机部分长度
	 */
	public long getRandomLength() {
		return randomLength;
	}

	/**
	 * 获取 随机key表的序号
	 * @return 随机key表的序号
	 */
	public byte getTableIndex() {
		return tableIndex;
	}

	/**
	 * 设置 专辑密钥
	 * @param albumKey    专辑密钥
	 */
	public void setAlbumKey(long albumKey) {
		this.albumKey = albumKey;

	}

	/**
	 * 通过 给定的 512 个字节的字节数组，设置头区内容
	 * @param b	  512 个字节的字节数组，保存了头区的内容
	 */
	public void setBuf(byte[] b) {
		byte[] igrs = new byte[23];
		System.arraycopy(b, 0, igrs, 0, 23);
		igrsKey.setKeyVerse(igrs);
		count = (short) (b[23] + b[24] * 256);
		gracePeriod = b[25];
		majorVersion = b[26];
		minorVersion = b[27];
		tableIndex = b[28];
		keyGroupCode = b[29];
		musicFormat = b[30];
		encryptionMode = b[31];
		System.arraycopy(b, 32, mediaID, 0, mediaID.length);
		mediaType = b[64];
		byte[] listenCountBuf = new byte[2];
		System.arraycopy(b, 65, listenCountBuf, 0, 2);
		listenCount = ByteArrayToNumeral.toShort(listenCountBuf);
		byte[] dateBuf = new byte[8];
		System.arraycopy(b, 67, dateBuf, 0, 8);
		downloadDate = ByteArrayToNumeral.toLonglong(dateBuf);
		if (getMediaType() == 5) {// 专辑
			byte[] encodeAlbumBlock = new byte[256];
			System.arraycopy(b, 256, encodeAlbumBlock, 0, 256);
			ScriptCrypt.decodeAlbumBlock(encodeAlbumBlock, getIgrsKey().getBytes());
			byte[] long2bytes = new byte[4];
			System.arraycopy(encodeAlbumBlock, 0, long2bytes, 0, 2);
			randomLength = ByteArrayToNumeral.toLong(long2bytes);
			System.arraycopy(encodeAlbumBlock, 2, mediaID_CHK, 0, mediaID_CHK.length);
			System.arraycopy(encodeAlbumBlock, 34, long2bytes, 0, 4);
			albumKey = ByteArrayToNumeral.toLong(long2bytes);
			System.arraycopy(encodeAlbumBlock, 38, long2bytes, 0, 2);
			previewStart = ByteArrayToNumeral.toShort(long2bytes);
			System.arraycopy(encodeAlbumBlock, 40, long2bytes, 0, 2);
			previewEnd = ByteArrayToNumeral.toShort(long2bytes);
			System.arraycopy(encodeAlbumBlock, 42, reserved3, 0, reserved3.length);

		} else {
			
			byte[] long2bytes = new byte[4];
			randomLength = ByteArrayToNumeral.toLong(long2bytes);
			System.arraycopy(b, 258, mediaID_CHK, 0, mediaID_CHK.length);
			System.arraycopy(b, 290, long2bytes, 0, 4);
			albumKey = ByteArrayToNumeral.toLong(long2bytes);
			System.arraycopy(b, 294, long2bytes, 0, 2);
			previewStart = ByteArrayToNumeral.toShort(long2bytes);
			System.arraycopy(b, 296, long2bytes, 0, 2);
			previewEnd = ByteArrayToNumeral.toShort(long2bytes);
			System.arraycopy(b, 298, reserved3, 0, reserved3.length);
		}

	}

	/**
	 * 设置 下载日期
	 * @param downloadDate    long 型的下载日期（从1970年1月1日开始到下载日期的毫秒数）
	 */
	public void setDownloadDate(long downloadDate) {
		this.downloadDate = downloadDate;
	}

	/**
	 * 设置 igrs 文件头的加密方式
	 * @param b    文件头的加密方式
	 */
	public void setEncryptionMode(byte b) {
		encryptionMode = b;
	}

	/**
	 * 设置 听歌的次数
	 * @param i    听歌的次数
	 */
	public void setListenCount(short i) {
		listenCount = i;
	}

	/**
	 * 设置 单曲的 媒体ID，超过 32 个字节的部分舍去
	 * @param mediaId    单曲的媒体ID字节数组
	 */
	public void setMediaId(byte[] mediaId) {
		if (mediaId == null)
			return;
		int len = mediaId.length > 32 ? 32 : mediaId.length;
		System.arraycopy(mediaId, 0, this.mediaID, 0, len);

	}

	/**
	 * 设置 单曲的媒体类型
	 * @param b    媒体类型（普通加密歌曲（1），专辑（5））
	 */
	public void setMediaType(byte b) {
		mediaType = b;
	}

	/**
	 * 设置 小版本号
	 * @param b    小版本号
	 */
	public void setMinorVersion(byte b) {
		minorVersion = b;
	}

	/**
	 * 设置 单曲的 原始音乐文件类型
	 * @param b    原始音乐文件类型
	 */
	public void setMusicFormat(byte b) {
		musicFormat = b;
	}

	/**
	 * 设置 可试听片段结束
	 * @param previewEnd  可试听片段结束
	 */
	public void setPreviewEnd(short previewEnd) {
		this.previewEnd = previewEnd;
	}

	/**
	 * 设置 可试听片段开始
	 * @param previewStart 可试听片段开始
	 */
	public void setPreviewStart(short previewStart) {
		this.previewStart = previewStart;
	}

	/**
	 * 设置 头区中 扩展头区随机部分长度
	 * @param randomLength  头区中 扩展头区随机部分长度
	 */
	public void setRandomLength(long randomLength) {
		this.randomLength = randomLength;
	}

	public int getSize() {
		return 512;
	}
}
