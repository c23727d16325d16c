/*
 * Serves as a one-argument Kotlin function for CollectionsKt.removeAll. invoke scans the held list
 * from the start and stops at the first user whose room user id equals the argument's, then
 * returns whether one was found.
 */
package app.live.invite;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Returns true when the given user's room id is present in the user list.
 */
public final class ContainsUserPredicate extends Lambda implements Function1 {
    public final List<InviteUser> userList;

    public ContainsUserPredicate(List<InviteUser> userList) {
        super(1);

        this.userList = userList;
    }

    @Override
    public Object invoke(Object arg0) {
        final InviteUser item = (InviteUser) arg0;

        InviteUser result = null;

        for (InviteUser user : userList) {
            // Intrinsics.areEqual treats two nulls as equal, so a null room user id matches
            // another null one.
            if (!Intrinsics.areEqual(user.getRoomUserId(), item.getRoomUserId())) {
                continue;
            }

            result = user;

            break;
        }

        return null != result;
    }
}
