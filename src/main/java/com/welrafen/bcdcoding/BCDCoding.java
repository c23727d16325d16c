/*
 * Converts a string to uppercase hex of its UTF-8 bytes, two characters per byte: "A" gives "41",
 * and "é" gives "C3A9".
 */
package com.welrafen.bcdcoding;

import java.io.UnsupportedEncodingException;

public class BCDCoding {
	private static String table = "0123456789ABCDEF";
	
	public static String encode(String s){
		String res = "";
		
		try {
			byte[] data = s.getBytes("utf-8");
			for (int i=0; i<data.length; i++){
				// The mask drops the sign bits the shift carries in for bytes of 0x80 and above.
				int hi = (data[i] >> 4) & 0x0F;
				int lo = data[i] & 0x0F;
				res += table.charAt(hi);
				res += table.charAt(lo);
			}
				
		} catch (UnsupportedEncodingException e) {
		}
		return res;
	}
	
	public static String decode(String s){
		return null;
	}

}
