/*
 * Immutable value holding one vehicle id, a DecorationState variant whose equality, hash and text
 * all derive from that id alone.
 */
package app.live.room3;

public final class ChangedVehicle implements DecorationState {
   public final int vehicleId;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChangedVehicle)) {
         return false;
      } else {
         ChangedVehicle that = (ChangedVehicle)other;
         return this.vehicleId == that.vehicleId;
      }
   }

   @Override
   public int hashCode() {
      // The id itself is the hash, which agrees with equals comparing only vehicleId: two
      // instances built with 12 are equal and both hash to 12.
      return this.vehicleId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChangedVehicle(vehicleId=");
      builder.append(this.vehicleId);
      builder.append(')');
      return builder.toString();
   }

   public ChangedVehicle(int vehicleId) {
      this.vehicleId = vehicleId;
   }
}
