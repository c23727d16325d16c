/*
 * Reports flags read from an AdFlagsSource's fields at each call; isFlagG returns false whatever
 * the source holds.
 */
package app.ads;

public class AdFlags
{
   public final AdFlagsSource ads;

   public AdFlags(AdFlagsSource ads)
   {
      this.ads = ads;
   }

   public boolean isFlagG()
   {
      return false;
   }

   public boolean isFlagF()
   {
      return this.ads.flagF;
   }

   public boolean isFlagN()
   {
      return this.ads.flagN;
   }

   public boolean isFlagE()
   {
      return this.ads.flagE;
   }
}
