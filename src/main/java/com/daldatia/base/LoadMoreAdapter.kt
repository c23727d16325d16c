/*
 * Provides the footer row of a paged RecyclerView list. Each footer is a LoadMoreFooter view whose
 * state follows Paging's LoadState. LoadStateAdapter calls onCreateViewHolder to build the footer
 * and onBindViewHolder whenever the load state changes.
 */
package com.daldatia.base

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.custom.LoadMoreFooter

class LoadMoreAdapter(@JvmField val onRetry: (() -> Unit)?) :
    LoadStateAdapter<RecyclerView.ViewHolder>() {
    class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerView.ViewHolder {
        return LoadMoreViewHolder(
            LoadMoreFooter(parent.context).apply {
                // -1 and -2 are ViewGroup's MATCH_PARENT width and WRAP_CONTENT height.
                layoutParams = ViewGroup.LayoutParams(-1, -2)
                // Without an onRetry callback, the footer gets no retry listener.
                if (onRetry != null) {
                    setOnRetryListener { onRetry.invoke() }
                }
            }
        )
    }

    /**
     * Maps NotLoading to 1, Loading to 3 and Error to 4 for the footer's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        (holder.itemView as LoadMoreFooter).setState(
            when (loadState) {
                is LoadState.NotLoading -> 1
                is LoadState.Loading -> 3
                is LoadState.Error -> 4
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }
}
