/*
 * Groups seven integer settings for pitch scoring. They include a tolerance, deductions,
 * zero-score pitch differences, a scoring function selector and an octave lock held as an int
 * rather than a boolean. toString prints each setting as name=value on its own line after a header
 * line.
 */
package com.daldatia.ScoreEngine;

public class PitchParam {

	public int nPitchTolerance;
	public int nScoreDeduction;
	public int nStabilityDeduction;
	public int nZeroScorePitchDiff;
	public int nZeroScorePitchDiffLongNote;
	public int nScoreFunc;
	public int bOctaveLock;

	@Override
	public String toString() {
		String typeName = "PitchParam:\n";
		StringBuilder strBuf = new StringBuilder(typeName);
		strBuf.append("nPitchTolerance=").append(nPitchTolerance);
		strBuf.append("\nnScoreDeduction=").append(nScoreDeduction);
		strBuf.append("\nnStabilityDeduction=").append(nStabilityDeduction);
		strBuf.append("\nnZeroScorePitchDiff=").append(nZeroScorePitchDiff);
		strBuf.append("\nnZeroScorePitchDiffLongNote=").append(nZeroScorePitchDiffLongNote);
		strBuf.append("\nnScoreFunc=").append(nScoreFunc);
		strBuf.append("\nbOctaveLock=").append(bOctaveLock);
		return strBuf.toString();
	}

}
