/*
 * Runs one of two deferred actions on a stored target, chosen by kind: kind 0 executes a
 * TaskOwner's task, and any other kind passes a PendingCall's payload to CallbackUtils.dispatch.
 */
package app.ads;

public final class DispatchRunnable implements Runnable {
    // Selects which action run() performs on the target.
    public final int kind;
    public final Object target;

   /**
    * target must be a TaskOwner when type is 0 and a PendingCall otherwise, or run() throws
    * ClassCastException.
    */
   public DispatchRunnable (Object target,int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TaskOwner) target).task.execute();
                return;
            default:
                CallbackUtils.dispatch(((PendingCall) target).payload);
                return;
        }
    }
}
