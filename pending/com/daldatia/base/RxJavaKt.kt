package com.daldatia.base

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The resulting flow emits exactly one value per collection.
 */
fun <T> Observable<T>.toFlow(): Flow<T> = flow {
    emit(rq.a_2.a(this@toFlow))
}
