package song;

import java.util.Map;

/**
 * A library continuation (Firebase Remote Config's fetch handler, shrunk names dg and
 * com.google.firebase.remoteconfig.internal.c_2) that R8 merged into LorvaRoMapper as its second
 * callback: it hands the finished task to the handler with the header map. Nothing in the app
 * creates one.
 */
public final class MergedRemoteConfigContinuation implements dg.a_2 {
    public final Object version;
    public final Object recordFileResult;

    public MergedRemoteConfigContinuation(Object version, Object recordFileResult) {
        this.version = version;
        this.recordFileResult = recordFileResult;
    }

    @Override
    public Object b(dg.i_2 task) {
        // The fields hold the handler and the header map.
        com.google.firebase.remoteconfig.internal.c_2 handler = (com.google.firebase.remoteconfig.internal.c_2) this.version;
        Map headers = (Map) this.recordFileResult;
        return handler.b(task, 0L, headers);
    }
}
