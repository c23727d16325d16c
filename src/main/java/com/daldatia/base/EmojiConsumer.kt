package com.daldatia.base

import app.audio3.Logger2
import app.emoji.EmojiGroup
import app.emoji.EmojiManager
import io.reactivex.functions.Consumer

/**
 * Takes the emoji groups AbstractRepository.loadEmojis read (the recent-emoji cache when force,
 * else the bundled list) as EmojiManager's groups.
 */
class EmojiConsumer(@JvmField val force: Boolean) : Consumer<Array<EmojiGroup>> {
    override fun accept(groups: Array<EmojiGroup>) {
        Logger2.logDebug("EmojiManager", "loadEmojis force=$force groups=${groups.size}")
        EmojiManager.emojiGroups = groups
    }
}
