/*
 * Lists sign-in platforms, each with a fixed integer code; EMAIL alone uses -1.
 */
package share2;

public enum Platform {
   FACEBOOK(2),
   LINE(6),
   WE_CHAT(4),
   PHONE(5),
   GOOGLE(8),
   EMAIL(-1);

   private final int value;

   private Platform(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
