/*
 * Describes a resource field of kind RES or RE1 with a data length and a ResHead, and writes its
 * 7-byte record header: the tag followed by four bytes built from dataLen. The head is only stored
 * and returned here and is not part of getBuf's output.
 */
package com.welrafen.igrs;

public class RESField {
	public static final int RES = 0;
	public static final int RE1 = 1;
	
	private ResHead head = new ResHead();
	
	public static int getTypeByName(String aName) {
		if (aName.equals("RES")) return RES;
		if (aName.equals("RE1")) return RE1;
		return -1;
	}
	
	
	public byte[] getBuf() {
		byte[] buf = new byte[7];
		// An unknown type makes getTypeName return null, and this arraycopy then throws
		// NullPointerException.
		System.arraycopy(this.getTypeName(), 0, buf, 0, 3);
		System.arraycopy(ByteArrayToNumeral.toByteArray(this.dataLen), 0, buf, 3, 4);
		return buf;
	}
	
	public ResHead getHead() {
		return head;
	}
	
	
	public int getType() {
		return this.type;
	}
	
	
	public byte[] getTypeName() {
		switch (this.type) {
		case RES:
			return "RES".getBytes();
		case RE1:
			return "RE1".getBytes();
		default:
			return null;
		}
	}
	

	public void setHead(ResHead h) {
		this.head = h;
	}
	
	
	public void setLength(long aLen) {
		this.dataLen = aLen;
	}
	
	
	public void setType(int aType) {
		this.type = aType;
	}
	
	public long dataLen;
	public int type;
}
