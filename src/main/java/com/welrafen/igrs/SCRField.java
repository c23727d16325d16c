/*
 * Holds one script field of kind SCR or SC1 and its text, and writes it as a 7-byte record of the
 * three-character tag and four length bytes. Only SC1 appends the text bytes, optionally encrypted
 * with KurCrypt's default key. SCR writes just the tag and leaves the length bytes zero.
 */
package com.welrafen.igrs;

public class SCRField {
	public static final int SCR = 0;
	public static final int SC1 = 1;
	
	private int    scrType;
	private String scr = "";
	
	
	public static int getTypeByName(String aName) {
		if (aName.equals("SCR")) return SCR;
		if (aName.equals("SC1")) return SC1;
		return -1;
	}
	
	
	public byte[] getBuf(boolean encrypt) {
		try {
			if (this.scrType == SC1) {
				// Uses the platform default charset, unlike the GB2312 text in LRCField.
				byte[] data = scr.getBytes();
				
				byte[] buf = new byte[7+data.length];
				System.arraycopy(this.getTypeName(), 0, buf, 0, 3);
				System.arraycopy(ByteArrayToNumeral.toByteArray(data.length), 0, buf, 3, 4);
				if (data.length > 0) {
					if (encrypt) KurCrypt.crypt(data, data.length);
					System.arraycopy(data, 0, buf, 7, data.length);
				}
				
				return buf;
			}
			else {
				byte[] buf = new byte[7];
				System.arraycopy(this.getTypeName(), 0, buf, 0, 3);
				
				return buf;
			}
		}
		catch (Exception e) {
			// Any failure, such as an unknown type whose tag is null, yields null with nothing
			// printed.
			return null;
		}
	}
	
	
	public String getScr() {
		return this.scr;
	}
	
	
	public int getType() {
		return this.scrType;
	}
	
	
	public byte[] getTypeName() {
		switch (this.scrType) {
		case SCR:
			return "SCR".getBytes();
		case SC1:
			return "SC1".getBytes();
		default:
			return null;
		}
	}
	
	
	public void setScr(String aScr) {
		this.scr = aScr;
	}
	
	
	public void setType(int aType) {
		this.scrType = aType;
	}
}
