/*
 * Holds a loudness mean and standard deviation as integers and prints both under a header line,
 * one per line.
 */
package com.daldatia.ScoreEngine;

public class LoudnessParam {

	public int nLdnMean;
	public int nLdnStd;

	@Override
	public String toString() {
		String typeName = "LoudnessParam:\n";
		StringBuilder strBuf = new StringBuilder(typeName);
		strBuf.append("nLdnMean=").append(nLdnMean);
		strBuf.append("\nnLdnStd=").append(nLdnStd);
		return strBuf.toString();
	}

}
