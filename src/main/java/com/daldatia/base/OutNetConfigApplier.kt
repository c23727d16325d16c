package com.daldatia.base

import app.audio3.Logger2
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Takes a freshly downloaded outer-network configuration into use: the repository reads the file
 * back (getOutNetConfig), which sets it as the app's configuration.
 */
class OutNetConfigApplier(@JvmField val trigger: Int, @JvmField val repository: AbstractRepository) : Function<String, Completable> {
    override fun apply(path: String): Completable {
        Logger2.logInfo("MvvmRepositoryKtx", "outNetConfiguration updated ($trigger): $path")
        return repository.getOutNetConfig()
    }
}
