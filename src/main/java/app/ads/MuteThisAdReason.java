package app.ads;

import android.os.IInterface;

/** A reason a user gives for muting an ad (the ads SDK's binder interface). */
public interface MuteThisAdReason extends IInterface {
    String getReasonId();

    String getReasonName();
}
