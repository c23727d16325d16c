/*
 * Holds one set of scoring weights whose fields follow the parameter order of
 * Native.CMSetScoreWeightWithLongNote, with two fixed presets built in the companion.
 */
package com.daldatia.ScoreEngine

data class ScoreWeight(
        var pitch: Int = 0,
        var vibrato: Int = 0,
        var portamento: Int = 0,
        var tempo: Int = 0,
        var volVar: Int = 0,
        var longNotes: Int = 0,
) {
    companion object {
        /**
         * Weights here are whole units scaled by 100: 88, 6, 0, 1, 1 and 4 units give 8800 + 600 +
         * 0 + 100 + 100 + 400 = 10000.
         */
        fun getScoreWeight100(): ScoreWeight {
            return ScoreWeight(
                    pitch = 88 * 100,
                    vibrato = 6 * 100,
                    portamento = 0 * 100,
                    tempo = 100,
                    volVar = 100,
                    longNotes = 400
            )
        }

        /**
         * Unlike the first preset, this one gives portamento 300 and long notes a weight of zero.
         */
        fun getScoreWeight106(): ScoreWeight {
            return ScoreWeight(
                pitch = 90 * 100,
                vibrato = 6 * 100,
                portamento = 3 * 100,
                tempo = 150,
                volVar = 150,
                longNotes = 0
            )
        }

    }
}
