package app.audio3

/** Four values kept together (kotlin.Triple with one more); Java callers read the fields. */
data class Quadruple<out A, out B, out C, out D>(
    @JvmField val first: A,
    @JvmField val second: B,
    @JvmField val third: C,
    @JvmField val fourth: D,
)
