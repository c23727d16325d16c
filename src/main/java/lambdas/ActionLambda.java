package lambdas;

import com.daldatia.page.kurodevice.KuroDeviceManagerActivity;

import devicepages.ConnectDeviceTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import util.CoroutineExt;

/**
 * The device manager's answer to granted Bluetooth permissions (case 1, the only one): the
 * connect job starts unless the page shows version info it was given.
 */
public final class ActionLambda extends Lambda<Unit> implements Function0<Unit> {
    public final int id;
    public final Object owner;

    public ActionLambda(int id, Object owner) {
        super(0);
        this.id = id;
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        KuroDeviceManagerActivity activity = (KuroDeviceManagerActivity) owner;
        if (activity.versionInfo == null) {
            activity.connectJob = CoroutineExt.launch(activity, null, new ConnectDeviceTask(activity, null), 3);
        }
        return Unit.INSTANCE;
    }
}
