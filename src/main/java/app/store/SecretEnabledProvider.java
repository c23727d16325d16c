/*
 * Reports, on request, whether ApiPaths says global flag 8 is clear. GrowthFundPresenter uses the
 * shared INSTANCE to initialize its lazy flag.
 */
package app.store;

import com.daldatia.base.ApiPaths;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SecretEnabledProvider extends Lambda implements Function0 {
    public static final SecretEnabledProvider INSTANCE = new SecretEnabledProvider();

    public SecretEnabledProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ApiPaths.isGlobalFlagClear(8);
    }
}
