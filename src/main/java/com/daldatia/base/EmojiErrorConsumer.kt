package com.daldatia.base

import app.audio3.Logger2
import io.reactivex.functions.Consumer

/** A failed emoji load is only logged: EmojiManager keeps the groups it has. */
object EmojiErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.logErrorWithThrowable("EmojiManager", "loadEmojis", error)
    }
}
