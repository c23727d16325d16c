/*
 * Holds one set of scoring results. These are per-category scores for pitch, portamento, vibrato,
 * tempo, volume variation and long notes, plus a total, a remapped score, accumulated values, a
 * vocal percentage, feature counts and a pitch offset. toString renders the fields as a single
 * JSON-style object with quoted keys in mostly alphabetical order. toString2 prints name = value
 * pairs, one per line.
 */
package com.daldatia.ScoreEngine;

public class ScoreDetail {

	public float Pitch;
	public float Portamento;
	public float Vibrato;
	public float Tempo;
	public float VolumeVar;
	public float Total;
	public float AccumPitch;
	public float AccumFeature;
	public float VocalPercent;
	public int UpPortCount;
	public int DnPortCount;
	public int VibCount;
	public int RiffAndRunCount;
	public int PitchOffset;
	public float RemappedScore;
	public float LongNotes;

	@Override
	public String toString() {

		// Floats are appended raw, so NaN or infinite values appear as NaN or Infinity, which
		// strict JSON parsers reject.
		final StringBuilder sb = new StringBuilder();
		sb.append("{");

		sb.append("\"AccumFeature\":").append(AccumFeature);

		sb.append(",\"AccumPitch\":").append(AccumPitch);

		sb.append(",\"DnPortCount\":").append(DnPortCount);

		sb.append(",\"LongNotes\":").append(LongNotes);

		sb.append(",\"Pitch\":").append(Pitch);

		sb.append(",\"PitchOffset\":").append(PitchOffset);

		sb.append(",\"Portamento\":").append(Portamento);

		sb.append(",\"RemappedScore\":").append(RemappedScore);

		sb.append(",\"Tempo\":").append(Tempo);

		sb.append(",\"Total\":").append(Total);

		sb.append(",\"UpPortCount\":").append(UpPortCount);

		sb.append(",\"VibCount\":").append(VibCount);

		sb.append(",\"RiffAndRunCount\":").append(RiffAndRunCount);

		sb.append(",\"Vibrato\":").append(Vibrato);

		sb.append(",\"VocalPercent\":").append(VocalPercent);

		sb.append(",\"VolumeVar\":").append(VolumeVar);

		sb.append("}");

		return sb.toString();

	}

	/**
	 * Prints the same fields as toString in a different order. Each pair after the first is
	 * preceded by a space and a newline, and the text ends with one more space and newline.
	 */
	public String toString2(){
		StringBuilder strBuf = new StringBuilder();
		strBuf.append("Pitch = ").append(Pitch);
		strBuf.append(" \nPortamento = ").append(Portamento);
		strBuf.append(" \nVibrato = ").append(Vibrato);
		strBuf.append(" \nTempo = ").append(Tempo);
		strBuf.append(" \nVolumeVar = ").append(VolumeVar);
		strBuf.append(" \nTotal = ").append(Total);
		strBuf.append(" \nAccumPitch = ").append(AccumPitch);
		strBuf.append(" \nAccumFeature = ").append(AccumFeature);
		strBuf.append(" \nVocalPercent = ").append(VocalPercent);
		strBuf.append(" \nUpPortCount = ").append(UpPortCount);
		strBuf.append(" \nDnPortCount = ").append(DnPortCount);
		strBuf.append(" \nVibCount = ").append(VibCount);
		strBuf.append(" \nPitchOffset = ").append(PitchOffset);
		strBuf.append(" \nRiffAndRunCount = ").append(RiffAndRunCount);
		strBuf.append(" \nRemappedScore = ").append(RemappedScore);
		strBuf.append(" \nLongNotes = ").append(LongNotes);
		strBuf.append(" \n");
		return strBuf.toString();
	}

}
