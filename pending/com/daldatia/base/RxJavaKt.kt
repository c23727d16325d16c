package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The resulting flow emits exactly one value per collection.
 */
fun <T> qo.j_2<T>.toFlow(): Flow<T> = flow {
    emit(rq.a_2.a(this@toFlow))
}
