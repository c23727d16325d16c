/*
 * Accepts a RoomUser2 whose chosen vehicle id HeroCommonManager reports as cached;
 * MergeUsersLambda uses the shared INSTANCE to keep only such users when merging lists.
 */
package app.live.room3;

import app.audio3.HeroCommonManager;
import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class RoomTagsExtractor extends Lambda implements Function1<RoomUser2, Boolean> {
   public static final RoomTagsExtractor INSTANCE = new RoomTagsExtractor();

   public RoomTagsExtractor() {
      super(1);
   }

   @Override
   public Boolean invoke(RoomUser2 it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return HeroCommonManager.INSTANCE.isVehicleCached(it.getUseVehicleId());
   }
}
