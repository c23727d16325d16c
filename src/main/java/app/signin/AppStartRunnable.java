/*
 * RxJava Action singleton that, when run, deletes the local cache directory named by CachePaths
 * through FileUtils.
 */
package app.signin;

import app.audio3.FileUtils;
import com.daldatia.base.CachePaths;
import io.reactivex.functions.Action;

public final class AppStartRunnable implements Action {
    /**
     * Holds no state, so one shared instance can serve every subscription.
     */
    public static final AppStartRunnable INSTANCE = new AppStartRunnable();

    @Override
    public final void run() {
        FileUtils.deleteQuietlyPath(CachePaths.INSTANCE.getLocalCacheDir());
    }
}
