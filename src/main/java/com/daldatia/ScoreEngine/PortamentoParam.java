/*
 * Holds an upper and a lower pitch bound as integers and prints them one per line under a header
 * line.
 */
package com.daldatia.ScoreEngine;

public class PortamentoParam {

	public int nPitchUpper;
	public int nPitchLower;

	@Override
	public String toString() {
		String typeName = "PortamentoParam:\n";
		StringBuilder strBuf = new StringBuilder(typeName);
		strBuf.append("nPitchUpper=").append(nPitchUpper);
		strBuf.append("\nnPitchLower=").append(nPitchLower);
		return strBuf.toString();
	}

}
