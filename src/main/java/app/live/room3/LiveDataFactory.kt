package app.live.room3

import androidx.lifecycle.MutableLiveData

/**
 * Supplies a fresh MutableLiveData on every call, so callers never share an instance.
 */
object LiveDataFactory: Function0<Any> {
    override fun invoke(): Any {
        return MutableLiveData<Any>()
    }
}
