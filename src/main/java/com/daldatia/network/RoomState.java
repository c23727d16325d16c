package com.daldatia.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The network layer's state that the app's settings feed it.
 */
public final class RoomState {
    private RoomState() {
    }

    /**
     * The app's server addresses, as ServerUrlInfo reads them from its saved list or from the
     * server's configuration (the same numbered entries as ServerUrlInfo's getters).
     */
    public static final class ServerList {
        private static volatile List<String> urls = Collections.emptyList();

        private ServerList() {
        }

        /** Keeps a copy of the given list in place of the one held. */
        public static void update(List<String> list) {
            urls = Collections.unmodifiableList(new ArrayList<>(list));
        }
    }
}
