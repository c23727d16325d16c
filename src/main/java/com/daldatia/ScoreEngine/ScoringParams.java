/*
 * A flat set of all scoring settings in one object: general switches and weights, then prefixed
 * groups for pitch, portamento, vibrato, loudness, effective thresholds and short-note exceptions.
 * The pitch, portamento, loudness, threshold and exception groups mirror the fields of PitchParam,
 * PortamentoParam, LoudnessParam, EffectiveThreshold and ShortNoteException. It has no behaviour.
 * Every field is a public int except exception_fDuration, which is a float like
 * ShortNoteException.fDuration.
 */
package com.daldatia.ScoreEngine;

public class ScoringParams {

	public int pitchAutoDetection;
	public int maxPort;
	public int maxVib;
	public int systemDelayTolerance;
	public int systemDelayOffset;
	public int twoPassState;
	public int vibRescoring;
	public int scoreRemapping;
	public int scoreWeight_pitch;
	public int scoreWeight_portamento;
	public int scoreWeight_vibrato;
	public int scoreWeight_volVar;
	public int scoreWeight_tempo;
	public int scoreWeight_longNotes;
	public int pitchParam_nPitchTolerance;
	public int pitchParam_nScoreDeduction;
	public int pitchParam_nStabilityDeduction;
	public int pitchParam_nZeroScorePitchDiff;
	public int pitchParam_nZeroScorePitchDiffLongNote;
	public int pitchParam_nScoreFunc;
	public int pitchParam_bOctaveLock;
	public int portParam_nPitchUpper;
	public int portParam_nPitchLower;
	public int vibParam_nRateUpper;
	public int vibParam_nRateLower;
	public int vibParam_nExtentUpper;
	public int vibParam_nExtentLower;
	public int ldnParam_nLdnMean;
	public int ldnParam_nLdnStd;
	public int effThr_nVibrato;
	public int effThr_nPortamento;
	public int exception_bEnable;
	public float exception_fDuration;
	public int exception_nInterval;


}
