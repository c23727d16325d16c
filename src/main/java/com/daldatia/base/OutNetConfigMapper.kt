package com.daldatia.base

import com.daldatia.network.DownloadResult
import io.reactivex.functions.Function

/**
 * The downloaded outer-network configuration file (AbstractRepository.updateOutNetConfiguration):
 * its path, or the download's failure as an error.
 */
object OutNetConfigMapper : Function<DownloadResult, String> {
    override fun apply(result: DownloadResult): String {
        if (!result.isSuccess) throw RuntimeException("outNetConfiguration download failed: " + result.message)
        return result.data
    }
}
