/*
 * Holds one KGameDbHelper built on the application instance, plus a lock array and a static
 * instance slot for callers to share.
 */
package app.download;

import app.db2.KGameDbHelper;
import com.lorvevo.app.kge.context.HeroApplication;

public class AppDatabaseHolder {
    public final byte[] lock = new byte[0];
    public static AppDatabaseHolder instance = null;
    public KGameDbHelper database = null;

    public AppDatabaseHolder() {
        this.database = new KGameDbHelper(HeroApplication.instance);
    }
}
