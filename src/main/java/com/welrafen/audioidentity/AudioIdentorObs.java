/*
 * Result callback: the file name, SongData on success or null, and an error code.
 */
package com.welrafen.audioidentity;

public interface AudioIdentorObs {

	//识别完成后的回调函数
	public void onIdentComplete(String fileName, SongData songData, int errCode);
}
