/*
 * Mixes or replaces audio between two input files into an output file through native code. The
 * four mix overloads drop trailing parameters in turn, from timeFormat back to startTime1, and the
 * constructor registers the observer through the native setObs.
 */
package com.welrafen.mp3code;

import com.welrafen.kaudio.KAudio;

public class WavMixer {

	static{
		KAudio.loadLibrary();
	}

	public WavMixer(WavMixerObs obs){
		this.setObs(obs);
	}

	public native void setObs(WavMixerObs obs);

	public native int mix(String inputFile1,String inputFile2,
			String outputFile,float vol1,float vol2,float vol3,
			long startTime1,int mixToChannel,int timeFormat);

	public native int mix(String inputFile1,String inputFile2,
			String outputFile,float vol1,float vol2,float vol3,
			long startTime1,int mixToChannel);

	public native int mix(String inputFile1,String inputFile2,
			String outputFile,float vol1,float vol2,float vol3,
			long startTime1);

	public native int mix(String inputFile1,String inputFile2,
			String outputFile,float vol1,float vol2,float vol3);

	public native int replace(String inputFile1, String inputFile2, 
			String outputFile,long startTime);

	public native void stop();
	public native void release();
}
