/*
 * Native file encoder; the AacCode library loads with the class.
 */
package com.welrafen.aaccode;

public class AACEncoder {
	public native int encode(String filePath,String saveFilePath);
	static {
		System.loadLibrary("AacCode");
	}
}
