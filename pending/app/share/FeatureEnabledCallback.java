package app.share;

import mc.s_2;

/**
 * The Facebook SDK's feature callback (a library's, under shrunk names) that stood merged in
 * IdentityCallback: true starts the feature's work. Nothing in the app calls it.
 */
public final class FeatureEnabledCallback implements s_2.a_2 {

    public static final FeatureEnabledCallback voidInstance = new FeatureEnabledCallback();

    @Override
    public void b(boolean z) {
        // Only true triggers the work, and any Throwable is passed to rc.a_2 instead of being
        // thrown.
        if (z) {
            ec.m_2 instance = ec.m_2.a;
            if (!rc.a_2.b(ec.m_2.class)) {
                try {
                    ec.m_2.b.set(true);
                    ec.m_2.a();
                } catch (Throwable e) {
                    rc.a_2.a(e, ec.m_2.class);
                }
            }
        }
    }
}
