package com.daldatia.base

import app.chorus.CacheFlagged
import io.reactivex.functions.Consumer

/**
 * Marks what a cache read decodes (AbstractRepository.requestWithType) as coming from the cache.
 */
object CacheResultConsumer : Consumer<Any?> {
    override fun accept(value: Any?) {
        (value as? CacheFlagged)?.setFromCache(true)
    }
}
