/*
 * Exposes GiftViewModel.statsLock as the factory field of a single GiftModuleImpl, reachable
 * through the interface constant instance.
 */
package gift2;

import com.daldatia.page.live.gift.GiftViewModel;

public interface GiftModule {
    final class GiftModuleImpl implements GiftModule {
        public static final GiftModuleImpl INSTANCE = new GiftModuleImpl();

        public final GiftViewModel.GiftTotalsHolder factory = GiftViewModel.statsLock;
    }

    GiftModuleImpl instance = GiftModuleImpl.INSTANCE;

}
