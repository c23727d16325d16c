package com.daldatia.base

/**
 * UrlHeaders' server addresses under the name the Kotlin API clients import them by: the host
 * headers, and a request URL (header + path) resolved once and kept, keyed by its path.
 */
object HostManager {
    fun getCachedUrl(header: String, path: String): String =
        UrlHeaders.`getCachedUrl$default`(UrlHeaders.INSTANCE, header, path, null, 4)

    fun getHerokuUrlHeader(): String = UrlHeaders.INSTANCE.herokuUrlHeader

    fun getAppLiveUrlHeader(): String = UrlHeaders.INSTANCE.appLiveUrlHeader

    fun getGoUrlHeader(): String = UrlHeaders.INSTANCE.goUrlHeader
}
