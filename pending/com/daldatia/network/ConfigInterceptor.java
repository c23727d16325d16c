package com.daldatia.network;

/**
 * Passes every request on unchanged, whether or not options is set.
 */
public class ConfigInterceptor implements qr.x_2 {
    public Options options;

    public ConfigInterceptor(Options options) {
        this.options = options;
    }

    @Override
    public qr.g0_2 a(qr.x_2.a_2 chain) {
        vr.f_2 realChain = (vr.f_2) chain;
        qr.c0_2 request = realChain.e;
        if (options != null) {
            String host = request.a.d;
        }
        return realChain.c(request);
    }

    public interface Options {}
}
