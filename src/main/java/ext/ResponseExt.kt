package ext

import app.chorus.Response
import com.daldatia.base.ApiException

/**
 * The error a server response stands for: null when it succeeded, else an ApiException with its
 * code (0 when the code is not a number) and message.
 */
fun Response.toThrowable(): Throwable? =
    if (isSuccess) null else ApiException(code?.toIntOrNull() ?: 0, message)
