/*
 * Writes the email into the request params under "email", using an empty string when it is null.
 */
package com.daldatia.base

import com.daldatia.network.RequestParams

class EmailQueryMapInitializer(
    private val email: String?
) : Function1<RequestParams, Unit> {
    override fun invoke(params: RequestParams) {
        params.put("email", email ?: "")
    }
}
