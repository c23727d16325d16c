package app.share;

import mc.s_2;

import java.util.List;

/**
 * One class serves two roles: an identity function for the list stream and a boolean callback.
 */
public final class IdentityCallback implements uo.f_2, s_2.a_2 {

    public static final IdentityCallback voidInstance = new IdentityCallback();

    public static final IdentityCallback listInstance = new IdentityCallback();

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

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        return list;
    }
}
