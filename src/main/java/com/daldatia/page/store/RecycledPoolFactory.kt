package com.daldatia.page.store

import androidx.recyclerview.widget.RecyclerView

/**
 * 多 Tab 复用的 ItemView 回收池。
 */
internal object RecycledPoolFactory {
    /**
     * Each call creates a new pool. Sharing comes only from the caller keeping one instance.
     */
    operator fun invoke() = RecyclerView.RecycledViewPool()
}
