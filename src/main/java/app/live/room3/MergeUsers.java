/*
 * Appends to the captured list only those users from the argument who have no entry in the live's
 * song map, returning whether anything was added. The filter is a lazy sequence, so each user's
 * song-map lookup happens as addAll reaches that user.
 */
package app.live.room3;

import java.util.List;

import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;

public final class MergeUsers extends Lambda implements Function1<List<RoomUser2>, Boolean> {
   public final List<RoomUser2> existing;
   public final OkeLiveImpl live;

   public MergeUsers(List<RoomUser2> existing, OkeLiveImpl live) {
      super(1);
      this.existing = existing;
      this.live = live;
   }

   @Override
   public Boolean invoke(List<RoomUser2> u) {
      Intrinsics.checkNotNullParameter(u, "u");
      return CollectionsKt.addAll(this.existing, SequencesKt.filter(CollectionsKt.asSequence(u), new NotInSeatFilter(this.live)));
   }
}
