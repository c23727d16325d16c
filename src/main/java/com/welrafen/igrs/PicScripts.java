/*
 * Parses bracketed picture-script text into a list of timed picture cues and answers which picture
 * applies at a given time. setScrText splits the text into time and name pairs. parseTime turns
 * each time into milliseconds, and addScript stores the cue in text order for getPicName to
 * search. scripts stays null until the first setScrText, and the lookups return an empty string in
 * that case.
 */
package com.welrafen.igrs;

import java.util.Vector;

public class PicScripts {
	public Vector<PicScript> scripts;
	
	
	private void addScript(String aTime, String aPicName) {
		PicScript p = new PicScript();
		p.setTime(this.parseTime(aTime));
		p.setPicName(aPicName);
		this.scripts.addElement(p);
	}

	
	private long parseTime(String aTime) {
		int x = aTime.indexOf(":");
		String min = aTime.substring(0, x);
		aTime = aTime.substring(x+1);
		
		x = aTime.indexOf(".");
		String sec = x < 0 ? aTime : aTime.substring(0, x);
		String msec = x < 0 ? "0" : aTime.substring(x+1);
		
		// The fraction is read as hundredths: "01:02.50" gives 60000 + 2000 + 500 = 62500 ms, and
		// "01:02" gives 62000. A time without a colon throws StringIndexOutOfBoundsException, and
		// non-digits throw NumberFormatException.
		return (long)(Long.parseLong(min)*60*1000+Long.parseLong(sec)*1000+Long.parseLong(msec)*10);
	}
	
	
	public void clear() {
		if (this.scripts != null)
			this.scripts.removeAllElements();
	}
	
	
	public String getPicName(long aTime) {
		if (scripts == null) {
			return "";
		}
		
		// Searching backward returns the last cue that starts at or before aTime, which is the
		// current cue when cues are in ascending order. Before the first cue it returns "".
		for (int i = scripts.size()-1; i >= 0; --i) {
			PicScript s = scripts.elementAt(i);
			if (aTime >= s.getTime())
				return s.getPicName();
		}
		
		return "";
	}
	
	
	public String getPicNameAt(int theIndex) {
		if (this.scripts == null || theIndex < 0 || theIndex >= this.scripts.size()) {
			return "";
		}
		
		return this.scripts.elementAt(theIndex).getPicName();
	}
	
	
	public void setScrText(String theScrText) {
		String stime;
		int x, y;
		
		if (this.scripts == null) 
			this.scripts = new Vector<PicScript>();
		else 
			this.scripts.removeAllElements();

		// Example: "[00:01.00]01[00:05.00]02" yields the cues (1000, "01") and (5000, "02").
		while (true) {
			x = theScrText.indexOf("[");
			y = theScrText.indexOf("]");
			// Stops on empty brackets, or when no closing bracket follows the opening one.
			if (y <= x+1) break;
			stime = theScrText.substring(x+1, y);
			theScrText = theScrText.substring(y+1);
			
			String picName = "";
			x = theScrText.indexOf("[");
			if (x >= 0) {
				picName = theScrText.substring(0, x);
				theScrText = theScrText.substring(x);
			}
			else {
				picName = theScrText;
			}
			
			this.addScript(stime, picName);
			
			if (x < 0) {
				break;
			}
		}
	}
}
