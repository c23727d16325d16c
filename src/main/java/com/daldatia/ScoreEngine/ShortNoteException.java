/*
 * Holds the short-note exception settings: an enable flag stored as an int, a float duration and
 * an integer interval, printed one per line under a header line.
 */
package com.daldatia.ScoreEngine;

public class ShortNoteException {

	public int bEnable;
	public float fDuration;
	public int nInterval;

	@Override
	public String toString() {
		String typeName = "ShortNoteException:\n";
		StringBuilder strBuf = new StringBuilder(typeName);
		strBuf.append("bEnable=").append(bEnable);
		strBuf.append("\nfDuration=").append(fDuration);
		strBuf.append("\nnInterval=").append(nInterval);
		return strBuf.toString();
	}

}
