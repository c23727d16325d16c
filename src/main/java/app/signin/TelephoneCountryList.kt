/*
 * Holds telephone countries and lists their distinct alpha values.
 */
package app.signin

data class TelephoneCountryList(val list:List<TelephoneCountry>){

   fun getCodesOrDefault(default:String): Array<String> {
      // Duplicates are removed before "#" is replaced, so [A, #, A] gives [A, default].
      return list.distinctBy { it.alpha }.map { it.alpha }.map {
         if (it == "#") {
            default
         } else it
      }.toTypedArray()
   }
}
