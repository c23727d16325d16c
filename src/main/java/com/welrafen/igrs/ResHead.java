/*
 * Models a 16-byte resource header: four fixed magic bytes, a two-byte picture count and ten
 * reserved zero bytes, plus an in-memory list of ResEntry records. picCount is kept separately
 * from the entry list. getBuf therefore writes whatever setPicCount or setbuf last set, not
 * getEntryCount.
 */
package com.welrafen.igrs;

import java.util.Vector;

class ResHead {
	private byte[] magic = {0x52, 0x45, 0x53, 0x19};
	private short picCount = 0; 
	private byte[] reserved = new byte[10];
	private Vector<ResEntry> entrys = new Vector<ResEntry>();
	
	
	public static int getHeadSize() {
		return 16;
	}

	
	public void addEntry(ResEntry aEntry) {
		this.entrys.addElement(aEntry);
	}
	
	
	public ResEntry entryAt(int theIndex) {
		if (theIndex < 0 || theIndex >= this.entrys.size()) {
			return null;
		}
		else {
			return (ResEntry)this.entrys.elementAt(theIndex);
		}
	}
	
	
	public byte[] getBuf() {
		byte[] buf = new byte[ResHead.getHeadSize()];
		System.arraycopy(this.magic, 0, buf, 0, 4);
		System.arraycopy(ByteArrayToNumeral.toByteArray(this.picCount), 0, buf, 4, 2);
		System.arraycopy(this.reserved, 0, buf, 6, 10);
		return buf;
	}
	
	
	public int getEntryCount() {
		return this.entrys.size();
	}
	
	
	public short getPicCount() {
		return this.picCount;
	}
	
	
	public void resetNames() {
		ResEntry e;	
		String str;
		for (int i = 0; i < this.entrys.size(); ++i) {
			e = entrys.elementAt(i);
			// Names always get two digits: index 0 gives "01", index 8 gives "09" and index 9
			// gives "10".
			if (i < 9)
				str = "0"+Integer.toString(i+1);
			else
				str = Integer.toString(i+1);
			e.setName(str);
			
			entrys.setElementAt(e, i);
		}
	}
	
	
	public void setPicCount(short aCount) {
		this.picCount = aCount;
	}
	
	
	/**
	 * Reads only the picture count at bytes 4 and 5; the magic bytes are not checked and no
	 * entries are parsed.
	 */
	public void setbuf(byte[] buf) {
		byte[] buf2 = new byte[2];
		System.arraycopy(buf, 4, buf2, 0, buf2.length);
		this.picCount = ByteArrayToNumeral.toShort(buf2);
	}
}
