/*
 * Kotlin one-argument function object that maps a RecommendUser to its id. RecommendUserRepository
 * passes it to joinToString to build the comma-separated id string.
 */
package app.signin;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecommendUserIdMapper extends Lambda implements Function1 {
    public static final RecommendUserIdMapper INSTANCE = new RecommendUserIdMapper();

    public RecommendUserIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((RecommendUser) obj, "it");
        return ((RecommendUser) obj).getRecommendUserId();
    }
}
