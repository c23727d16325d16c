// RxJava's RxJavaPlugins error handler under its shrunk name: the property hands on to
// RxJavaPlugins.getErrorHandler / setErrorHandler.
package kp

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

object RxErrorHandler {
    @JvmStatic
    var errorConsumer: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
