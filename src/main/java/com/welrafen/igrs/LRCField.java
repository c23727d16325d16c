/*
 * Holds one lyric field, its kind (LRC or LR1 to LR7) and its text, and converts it to and from
 * bytes. getTypeByName and getTypeName map between the three-character tag and the int kind.
 * getBuf writes a 7-byte record of the tag plus four length bytes; for LR2 only, the GB2312 text
 * follows, optionally encrypted with KurCrypt's default key. setLrc picks its decoding charset
 * from the current kind, so setType must be called first.
 */
package com.welrafen.igrs;

import java.io.UnsupportedEncodingException;

public class LRCField {
	public static final int LRC = 0;
	public static final int LR1 = 1;
	public static final int LR2 = 2;
	public static final int LR3 = 3;
	public static final int LR4 = 4;
	public static final int LR5 = 5;
	public static final int LR6 = 6;
	public static final int LR7 = 7;
	
	private int    lrcType;
	private String lrcStr = "";
	
	
	/**
	 * Returns -1 for any unrecognized tag; a null name throws NullPointerException.
	 */
	public static int getTypeByName(String aName) {
		if (aName.equals("LRC")) return LRC;
		if (aName.equals("LR1")) return LR1;
		if (aName.equals("LR2")) return LR2;
		if (aName.equals("LR3")) return LR3;
		if (aName.equals("LR4")) return LR4;
		if (aName.equals("LR5")) return LR5;	
		if (aName.equals("LR6")) return LR6;
		if (aName.equals("LR7")) return LR7;
		return -1;
	}
	
	
	public byte[] getBuf(boolean encrypt) {
		try {
			if (this.lrcType == LR2) {
				byte[] data = lrcStr.getBytes("GB2312");
				
				byte[] buf = new byte[7+data.length];
				System.arraycopy(this.getTypeName(), 0, buf, 0, 3);
				System.arraycopy(ByteArrayToNumeral.toByteArray(data.length), 0, buf, 3, 4);
				if (data.length > 0) {
					// Only the freshly encoded byte array is encrypted, so lrcStr stays plain
					// text.
					if (encrypt) KurCrypt.crypt(data, data.length);
					System.arraycopy(data, 0, buf, 7, data.length);
				}
				
				return buf;
			}
			else {
				// The four length bytes stay zero because a new array is zero-filled, and no text
				// follows.
				byte[] buf = new byte[7];
				System.arraycopy(this.getTypeName(), 0, buf, 0, 3);
				
				return buf;
			}
		}
		catch (Exception e) {
			// Also reached for an unknown kind: getTypeName returns null and arraycopy throws, so
			// callers get null.
			e.printStackTrace();
			return null;
		}
	}
	
	
	public String getLrc() {
		return this.lrcStr;
	}
	
	
	public int getType() {
		return this.lrcType;
	}
	
	
	public byte[] getTypeName() {
		switch (this.lrcType) {
		case LRC:
			return "LRC".getBytes();
		case LR1:
			return "LR1".getBytes();
		case LR2:
			return "LR2".getBytes();
		case LR3:
			return "LR3".getBytes();
		case LR4:
			return "LR4".getBytes();
		case LR5:
			return "LR5".getBytes();
		case LR6:
			return "LR6".getBytes();
		case LR7:
			return "LR7".getBytes();
		default:
			return null;
		}
	}
	
	
	public void setLrc(byte[] buf) throws UnsupportedEncodingException {
		if (this.lrcType == LRC) {
			// LRC bytes go through CommFunc.unicodeBufToStr, and kinds other than LRC and LR2 use
			// the platform default charset.
			this.lrcStr = CommFunc.unicodeBufToStr(buf);
		}
		else if (this.lrcType == LR2) {
			this.lrcStr = new String(buf, "GB2312");
		}
		else {
			this.lrcStr = new String(buf);
		}
	}
	
	
	public void setType(int aType) {
		this.lrcType = aType;
	}
}
