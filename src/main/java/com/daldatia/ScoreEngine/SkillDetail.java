/*
 * Holds skill results: counts of good and not-good vibrato, split into long and short, and counts
 * of up and down portamento and of riffs and runs. It also holds totals and a remapped skill
 * score. toString writes a JSON-style object with quoted keys, and toString2 writes name = value
 * lines.
 */
package com.daldatia.ScoreEngine;

public class SkillDetail {

	public int GoodVibLong;
	public int NotGoodVibLong;
	public int GoodVibShort;
	public int NotGoodVibShort;
	public int UpPort;
	public int DownPort;
	public int RiffAdnRun;

	public int TotalPortCount;
	public float TotalScore;
	public int TotalVibCount;
	public float RemappedSkillScore;

	@Override
	public String toString() {

		// Numbers are appended with no quoting, so the output is an object of numeric values only,
		// with float fields in Java's default float text.
		final StringBuilder sb = new StringBuilder();
		sb.append("{");

		sb.append("\"GoodVibLong\":").append(GoodVibLong);
		sb.append(",\"GoodVibShort\":").append(GoodVibShort);
		sb.append(",\"NotGoodVibLong\":").append(NotGoodVibLong);
		sb.append(",\"RemappedSkillScore\":").append(RemappedSkillScore);
		sb.append(",\"TotalScore\":").append(TotalScore);
		sb.append(",\"NotGoodVibShort\":").append(NotGoodVibShort);
		sb.append(",\"UpPort\":").append(UpPort);
		sb.append(",\"DownPort\":").append(DownPort);
		sb.append(",\"RiffAdnRun\":").append(RiffAdnRun);
		sb.append(",\"TotalPortCount\":").append(TotalPortCount);
		sb.append(",\"TotalScore\":").append(TotalScore);
		sb.append(",\"TotalVibCount\":").append(TotalVibCount);

		sb.append("}");

		return sb.toString();

	}

	/**
	 * Each pair after the first is preceded by a space and a newline, and the text ends with one
	 * more, in the same layout as ScoreDetail.toString2.
	 */
	public String toString2(){
		StringBuilder strBuf = new StringBuilder();
		strBuf.append("GoodVibLong = ").append(GoodVibLong);
		strBuf.append(" \nNotGoodVibLong = ").append(NotGoodVibLong);
		strBuf.append(" \nGoodVibShort = ").append(GoodVibShort);
		strBuf.append(" \nTotalVibCount = ").append(TotalVibCount);
		strBuf.append(" \nNotGoodVibShort = ").append(NotGoodVibShort);
		strBuf.append(" \nUpPort = ").append(UpPort);
		strBuf.append(" \nDownPort = ").append(DownPort);
		strBuf.append(" \nRiffAdnRun = ").append(RiffAdnRun);
		strBuf.append(" \nTotalPortCount = ").append(TotalPortCount);
		strBuf.append(" \nTotalScore = ").append(TotalScore);
		strBuf.append(" \nRemappedSkillScore = ").append(RemappedSkillScore);
		strBuf.append(" \n");
		return strBuf.toString();
	}

}
