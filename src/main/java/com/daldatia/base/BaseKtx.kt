package com.daldatia.base

import androidx.lifecycle.LifecycleOwner

/**
 * The Kotlin forms of ErrorMapperKt's and ActivityUtils' helpers that Kotlin callers import from
 * this package.
 */
fun Throwable.toAppException(): ApiException = ErrorMapperKt.toAppException(this)

fun toApiException(throwable: Throwable): ApiException = ErrorMapperKt.toAppException(throwable)

fun MvpInterface.MvpView.notifyProgress(isStart: Boolean) = ErrorMapperKt.notifyProgress(this, isStart)

fun <VM : MvpInterface.MvpAttacher<*, *>> LifecycleOwner.createViewModel(clazz: Class<VM>): VM? =
    ActivityUtils.createViewModel(this, clazz)

@JvmName("createViewModelOrNull")
fun <VM : MvpInterface.MvpAttacher<*, *>> createViewModel(owner: LifecycleOwner?, clazz: Class<VM>): VM? =
    owner?.let { ActivityUtils.createViewModel(it, clazz) }
