/*
 * One timed picture cue: a start time in milliseconds, as parsed by PicScripts, and the picture
 * name shown from then on.
 */
package com.welrafen.igrs;

class PicScript {
	public  long time    = 0;
	public  String picName = "";
	
	
	public String getPicName() {
		return this.picName;
	}
	
	
	public long getTime() {
		return this.time;
	}
	
	
	public void setPicName(String theName) {
		// Strips any run of trailing CR and LF characters, so "07\r\n" becomes "07"; a null name
		// throws NullPointerException.
		while (true) {
			if (!theName.endsWith("\n")&&!theName.endsWith("\r"))
				break;
			theName = theName.substring(0, theName.length()-1);
		}
		this.picName = theName;
	}
	
	
	public void setTime(long theTime) {
		this.time = theTime;
	}
}
