/*
 * Chooses the proxies a call may use for an address and tracks progress through them. The
 * constructor resolves the proxy list once and resets nextProxyIndex to zero. hasNextProxy and
 * hasNextRoute then report whether proxies remain or failed routes are recorded. RouteIterator
 * hands out a fixed list of routes one at a time.
 */
package net.seldevo;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.util3.ListUtil;
import qr.j0_2;
import qr.q_2;

public final class RouteSelector {
    public final qr.a_2 address;
    public final gj.c_2 routeDatabase;
    public final qr.e_2 call;
    public final q_2 eventListener;
    public List<? extends Proxy> proxies;
    public List<? extends InetSocketAddress> inetSocketAddresses;
    /**
     * Routes kept aside; while this list is non-empty, hasNextRoute stays true even after all
     * proxies are consumed.
     */
    public final List<j0_2> failedRoutes;
    public int nextProxyIndex;

    public RouteSelector(qr.a_2 address, gj.c_2 routeDatabase, qr.e_2 call, q_2 eventListener) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(routeDatabase, "routeDatabase");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;
        this.proxies = EmptyList.INSTANCE;
        this.inetSocketAddresses = EmptyList.INSTANCE;
        this.failedRoutes = new ArrayList<>();
        qr.w_2 url = address.i;
        Proxy proxy = address.g;

        Intrinsics.checkNotNullParameter(url, "url");

        List selected;
        // An explicit proxy on the address wins and becomes the only candidate.
        if (proxy != null) {
            selected = ListUtil.singletonListOf(proxy);
        } else {
            URI uri = url.j();
            // A URI without a host skips the selector and falls back to Proxy.NO_PROXY.
            if (uri.getHost() == null) {
                selected = rr.b_2.l(new Proxy[]{Proxy.NO_PROXY});
            } else {
                List<Proxy> proxiesOrNull = address.h.select(uri);
                // A null or empty answer from the selector also falls back to Proxy.NO_PROXY.
                if (proxiesOrNull != null) {
                    if (!proxiesOrNull.isEmpty()) {
                        Intrinsics.checkNotNullExpressionValue(proxiesOrNull, "proxiesOrNull");
                        selected = rr.b_2.x(proxiesOrNull);
                    } else selected = rr.b_2.l(new Proxy[]{Proxy.NO_PROXY});
                } else selected = rr.b_2.l(new Proxy[]{Proxy.NO_PROXY});
            }
        }
        this.proxies = selected;
        this.nextProxyIndex = 0;
    }

    public final boolean hasNextRoute() {
        return hasNextProxy() || !failedRoutes.isEmpty();
    }

    public final boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }

    public static final class RouteIterator {
        public final List<j0_2> routes;
        public int nextIndex;

        public RouteIterator(List<j0_2> routes) {
            this.routes = routes;
        }

        public final boolean hasNext() {
            return nextIndex < routes.size();
        }

        public final j0_2 next() {
            // Calling next past the end throws NoSuchElementException instead of returning null.
            if (!hasNext()) throw new NoSuchElementException();
            List<j0_2> list = routes;
            int index = nextIndex;
            // Post-increments the cursor: with nextIndex 1, this returns routes.get(1) and leaves
            // nextIndex at 2.
            nextIndex = index + 1;
            return list.get(index);
        }
    }
}
