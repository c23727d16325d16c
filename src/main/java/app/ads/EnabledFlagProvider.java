/*
 * Listener event that passes a fixed enabled value to each target it is dispatched to. Each target
 * must be an AdListenerTarget, or the cast throws.
 */
package app.ads;

public final class EnabledFlagProvider implements ListenerEvent{

    public final boolean enabled;

    @Override
    public final void dispatch(Object w)
    {
            final AdListenerTarget w_var=(AdListenerTarget)w;
            boolean var1=enabled;
            w_var.setEnabled(var1);
    }

    public EnabledFlagProvider(boolean bEnabled)
    {
        this.enabled=bEnabled;
    }
}
