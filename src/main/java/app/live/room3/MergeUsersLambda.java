/*
 * Appends to the captured list just the users from the argument whose vehicle id HeroCommonManager
 * reports as cached, returning true only if at least one was added; the rest are skipped.
 */
package app.live.room3;

import java.util.List;

import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;

public final class MergeUsersLambda extends Lambda implements Function1<List<RoomUser2>, Boolean> {
   public final List<RoomUser2> users;

   public MergeUsersLambda(List<RoomUser2> users) {
      super(1);
      this.users = users;
   }

   @Override
   public Boolean invoke(List<RoomUser2> u) {
      Intrinsics.checkNotNullParameter(u, "u");
      return CollectionsKt.addAll(this.users, SequencesKt.filter(CollectionsKt.asSequence(u), RoomTagsExtractor.INSTANCE));
   }
}
