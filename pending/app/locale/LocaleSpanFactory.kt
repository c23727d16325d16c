/*
 * Builds a LocaleSpan over an Android LocaleList made from each element of the given list, mapped
 * through d6.f_2.i.
 */
package app.locale

import android.os.LocaleList
import android.text.style.LocaleSpan

object LocaleSpanFactory {

  fun createLocaleSpan(localeList: h1.f_2): Any {
    val locale = localeList.map { localeItem ->
      d6.f_2.i(localeItem)
    }.toTypedArray()

    // Returned as Any, so callers must cast it to LocaleSpan.
    return LocaleSpan(LocaleList(*locale))
  }

  // Always throws.
  fun applyToPaint(textPaint: i1.a_2, localeList: h1.f_2) {
    throw NullPointerException()
  }
}
