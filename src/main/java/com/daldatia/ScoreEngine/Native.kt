/*
 * Declares the Kotlin side of a native scoring engine: every method is external, so its body lives
 * in the CMKaraokeAndroid library that the companion loads. The class has no fields, so anything
 * one call leaves for the next is kept on the native side, not here. The calls cover lyric and
 * note setup, score weights and tuning parameters, loudness and pitch queries, pitch shifting and
 * vocal effects, and stop calls that hand back results. Many results come back through
 * caller-allocated arrays passed as arguments, alongside an Int return whose meaning the native
 * side defines.
 */
package com.daldatia.ScoreEngine

/**
 * CMKaraokeAndroid 评分引擎的 JNI 接口
 */
class Native {

    /**
     * The JVM binds each external method by this package, class and method name unless the library
     * registers its methods itself, so renaming or moving any of them can break the link; the call
     * then throws UnsatisfiedLinkError.
     */
    external fun CMGetEngineVersion(): String?
    external fun CMKaraokeInit(): Int
    external fun CMKaraokeUnInit(): Int
    external fun CMKaraokeStart(sampleRate: Int, channels: Int): Int
    external fun CMKaraokeStartNoLRC(sampleRate: Int, channels: Int): Int
    external fun CMKaraokeStartNoPitch(sampleRate: Int, channels: Int): Int
    external fun CMKaraokeGetStopSysDelay(): Int
    /**
     * JNI passes the four arrays by reference, so the native side can write results into them;
     * their lengths are not passed, so the caller must allocate them at whatever size the native
     * side expects.
     */
    external fun CMKaraokeStop(
        scores: FloatArray,
        pitches: FloatArray,
        levels: FloatArray,
        trueSamples: FloatArray
    ): Int

    /**
     * Kotlin callers cannot pass null for these paths, unlike CMWavConvert, whose paths are
     * String?.
     */
    external fun CMKaraokeStopFile(
        pcmOutFile: String,
        jsonOutFile: String,
        pitchOutFile: String,
        levelOutFile: String,
        sysDelayOutFile: String,
        framePitchOutFile: String,
        scores: FloatArray,
        pitches: FloatArray,
        levels: FloatArray,
        trueSamples: FloatArray
    ): Int

    external fun CMKaraokeStopJsonFile2P(
        pcmOutFile1: String,
        pcmOutFile2: String,
        scores1: FloatArray,
        pitches1: FloatArray,
        scores2: FloatArray,
        pitches2: FloatArray
    ): Int

    external fun CMKaraokeStopJsonFile1P(
        jsonOutFile: String,
        scores: FloatArray,
        pitches: FloatArray
    ): Int

    external fun CMGetScoreAndFeature(
        params: IntArray,
        params_num: Int,
        pitchOutFile: String,
        levelOutFile: String,
        sysDelayOutFile: String,
        framePitchOutFile: String,
        pitchShifterOutFile: String
    ): Int

    external fun CMSetLRC(lrc: String, bAll: Boolean, bRange: Boolean = true): Int
    external fun CMSetLRCOffset(offset: Int)
    external fun CMSetLRC2(lrc: String, bAll: Boolean, bRange: Boolean = true): Int
    external fun CMSetLRC2Offset(offset: Int)
    external fun CMGetLRCDataByIndex2(index: Int): String
    /**
     * Unlike CMGetLRCDataByIndex2, this result is declared nullable, so callers must handle null;
     * CMGetMusicalNoteInfoByIndex and its 2 variant differ in the same way.
     */
    external fun CMGetLRCDataByIndex(index: Int): String?
    external fun CMGetLRCInfoByIndex2(
        sentIndex: Int,
        sentLen: IntArray,
        sentAlignType: IntArray,
        wordLen: IntArray,
        wordScore: IntArray
    ): Int

    external fun CMGetLRCInfoByIndex(
        sentIndex: Int,
        sentLen: IntArray,
        sentAlignType: IntArray,
        wordLen: IntArray,
        wordScore: IntArray
    ): Int

    external fun CMGetLRCInfoCount2(): Int
    external fun CMGetLRCInfoCount(): Int
    external fun CMGetSentNum2(): Int
    external fun CMGetSentNum(): Int
    external fun CMGetMusicalNoteScore2(noteIndex: Int): Float
    external fun CMGetMusicalNoteScore(noteIndex: Int): Float
    external fun CMGetMusicalNoteInfoByIndex(noteIndex: Int): IntArray?
    external fun CMGetMusicalNoteInfo2ByIndex(noteIndex: Int): IntArray
    external fun CMGetMusicalNoteInfoCount(): Int
    external fun CMGetMusicalNoteInfo2Count(): Int
    external fun CMGetMusicalNoteInfo(): IntArray
    external fun CMGetMusicalNoteInfo2(): IntArray
    external fun CMGetPitchScoreByNoteIndex(
        noteIndex: Int, type: Int, ScNo: Int, rows: FloatArray
    ): Int

    external fun CMGetBlockInfoCount(cmBlockInfoType: Int): Int
    external fun CMGetBlockInfo(cmBlockInfoType: Int, index: Int): Float

    external fun CMSetOctaveLock(bOctLock: Boolean): Int
    /**
     * The parameters are in the same order as the fields of ScoreWeight, so a preset can be passed
     * field by field; this form takes no long-note weight.
     */
    external fun CMSetScoreWeight(
        weightPitch: Int,
        weightVib: Int,
        weightPort: Int,
        weightTempo: Int,
        weightVolVar: Int
    ): Int

    external fun CMSetScoreWeightWithLongNote(
        weightPitch: Int,
        weightVib: Int,
        weightPort: Int,
        weightTempo: Int,
        weightVolVar: Int,
        weightLongNote: Int
    ): Int

    external fun CMSetLoudnessParam(param: LoudnessParam?): Int
    /**
     * data, channels and samples describe one block of PCM; peakLevel and rmsLevel are arrays the
     * native side can write results into.
     */
    external fun CMGetLoudness(
        data: ShortArray,
        channels: Int,
        samples: Int,
        peakLevel: IntArray,
        rmsLevel: IntArray
    ): Int

    external fun CMGetPitchRange(minCents: IntArray, maxCents: IntArray): Int
    external fun CMGetPitchRange2(minCents: IntArray, maxCents: IntArray): Int
    external fun CMEnableNoteSplitting(scoringMode: Int): Int
    external fun CMEnableVibRescoring(nouse: Int)
    external fun CMSetPitchParam(param: PitchParam?): Int
    external fun CMSetVibratoParam(param: VibratoParam?): Int
    external fun CMSetPortamentoParam(param: PortamentoParam?): Int
    external fun CMSetMaxVibrato(maxVibrato: Int): Int
    external fun CMSetMaxPortamento(maxPortamento: Int): Int
    external fun CMSetSystemDelayOffset(delay: Int): Int
    external fun CMSetSystemDelayTolerance(delay: Int): Int
    /**
     * ScoringParams crosses JNI as an object, so the native side must look up its members by name;
     * renaming them or changing their types can break both this call and CMGetAllParams.
     */
    external fun CMSetAllParams(param: ScoringParams?)
    external fun CMGetAllParams(): ScoringParams
    external fun CMGetSampleInfo(
        wav: ShortArray,
        samples: Int,
        sentIndex: IntArray,
        wordIndex: IntArray,
        pitch: IntArray,
        score: IntArray,
        volume: IntArray,
        effectiveFlag: IntArray,
        bMir: Boolean
    )

    external fun CMGetSampleInfoInvalid(
        wav: ShortArray,
        samples: Int,
        sentIndex: IntArray,
        wordIndex: IntArray,
        pitch: IntArray,
        score: IntArray,
        volume: IntArray,
        effectiveFlag: IntArray
    )

    external fun CMPitchShift(des: ShortArray, length: Int)
    external fun CMSetPitchShifterLevel(level: Int): Int
    external fun CMSetPitchShifterChannel(channel: Int): Int
    external fun CMSetPitchShifter(enable: Boolean): Int
    external fun CMWavConvert(
        inputPath: String?,
        outputPath: String?,
        sampleRate: Int,
        channels: Int
    ): Int

    external fun CMEnableScoreRemapping(enable: Boolean)
    external fun CMEnableEQ(enable: Boolean)
    external fun CMSetEQLevel(level: Int): Int
    external fun CMVocalEffectStart(sampleRate: Int, channels: Int): Int
    external fun CMVocalEffectStop(): Int
    external fun CMVocalEffects(inPcm: ShortArray, outPcm: ShortArray, samples: Int)
    external fun CMSetVocalEffectLevel(level: Int): Int
    external fun CMSetVocalEffect(enable: Boolean): Int
    external fun CMSetEngineSampleRate(sampleRate: Int): Int
    external fun CMSetNoteInfo(pitch: IntArray, noteNum: Int): Int
    external fun CMSetNoteInfo2(pitch: IntArray, noteNum: Int): Int
    external fun CMSelectScoringMethod(method: Int): Int
    external fun CMRemapPitchScore(score: Float): Float
    external fun CMGetInProgScoreDetail(score: FloatArray): Int
    external fun CMGetInProgScoreDetail2(score: FloatArray): Int
    external fun CMEnableDcCanceller(enable: Int): Int
    external fun CMGetSentScore2(index: Int): Int
    external fun CMGetSentScore(index: Int): Int
    external fun CMAdjustLrcTimeDelay(from_system_delay: Boolean)
    external fun CMSetEffectiveThreshold(threshold: EffectiveThreshold?): Int

    companion object {
        /**
         * Both constants are inlined at compile time, so reading them neither initializes Native
         * nor loads the library.
         */
        const val NoteInfoElementCount: Int = 8
        const val NoteInfoByDllElementCount: Int = 6
        /**
         * Kotlin compiles a companion init block into Native's static initializer, so the library
         * loads once, when the class is first initialized and before any external method can run.
         * If loading fails, that first use throws, and every later use of Native throws
         * NoClassDefFoundError.
         */
        init {
            System.loadLibrary("CMKaraokeAndroid")
        }
    }

}
