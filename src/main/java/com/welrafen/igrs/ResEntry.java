/*
 * One 20-byte directory record for a picture. It holds four bytes each of offset and length, a
 * type byte, and a name of up to seven bytes padded with zeros. getBuf and setBuf convert between
 * the fields and this layout; bytes 16 to 19 are left zero on write and ignored on read.
 */
package com.welrafen.igrs;

class ResEntry {
	private long offset;
	private long length;
	private byte type = 1;
	private byte[] picName = new byte[7];
	
	public static int getEntrySize() {
		return 20;
	}
	
	
	public byte[] getBuf() {
		byte[] buf = new byte[ResEntry.getEntrySize()];
		System.arraycopy(ByteArrayToNumeral.toByteArray(this.offset), 0, buf, 0, 4);
		System.arraycopy(ByteArrayToNumeral.toByteArray(this.length), 0, buf, 4, 4);
		buf[8] = this.type;
		System.arraycopy(this.picName, 0, buf, 9, this.picName.length);
		return buf;
	}
	
	
	public long getLength() {
		return this.length;
	}
	
	
	public String getName() {
		int x = 0;
		for (int i = 0; i < 7; ++i) {
			// The name ends at the first zero byte or after seven bytes.
			if (this.picName[i] == 0) break;
			++x;
		}
		
		return new String(this.picName, 0, x);
	}
	
	
	public long getOffset() {
		return this.offset;
	}
	
	
	/**
	 * Reads the same layout that getBuf writes, so buf needs at least 16 bytes.
	 */
	public void setBuf(byte[] buf) {
		byte[] buf4 = new byte[4];
		System.arraycopy(buf, 0, buf4, 0, buf4.length);
		this.offset = ByteArrayToNumeral.toLong(buf4);
		System.arraycopy(buf, 4, buf4, 0, buf4.length);
		this.length = ByteArrayToNumeral.toLong(buf4);
		this.type = buf[8];
		System.arraycopy(buf, 9, this.picName, 0, this.picName.length);
	}
	
	
	public void setLength(long aLength) {
		this.length = aLength;
	}
	
	
	public void setName(String aName) {
		for (int i = 0; i < 7; ++i)
			this.picName[i] = 0;
		// The name must fit in seven bytes, or arraycopy throws. The loop above clears any
		// leftover bytes from a longer previous name.
		System.arraycopy(aName.getBytes(), 0, this.picName, 0, aName.length());
	}
	
	
	public void setOffset(long aOffset) {
		this.offset = aOffset;
	}
}
