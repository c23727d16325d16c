package app.live.room3

import androidx.lifecycle.e0_2

/**
 * Supplies a fresh e0_2 on every call, so callers never share an instance.
 */
object LiveDataFactory: Function0<Any> {
    override fun invoke(): Any {
        return e0_2<Any>()
    }
}
