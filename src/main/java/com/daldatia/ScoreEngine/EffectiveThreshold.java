/*
 * Holds two integer thresholds, one for vibrato and one for portamento, and prints them one per
 * line under a header line.
 */
package com.daldatia.ScoreEngine;

public class EffectiveThreshold {

	public int nVibrato;
	public int nPortamento;

	@Override
	public String toString() {

		String typeName = "EffectiveThreshold:\n";
		StringBuilder strBuf = new StringBuilder(typeName);
		strBuf.append("nVibrato=").append(nVibrato);
		strBuf.append("\nnPortamento=").append(nPortamento);
		return strBuf.toString();
	}

}
