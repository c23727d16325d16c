/*
 * Supplies CachePaths.vehicleDir: the local cache directory followed by "vehicle" and a separator;
 * getVehicleFolder appends a second "vehicle" to it.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class VehicleDirProvider extends Lambda implements Function0 {
    public static final VehicleDirProvider INSTANCE = new VehicleDirProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache(android.support.v4.media.StringBuilderFactory.create("vehicle").append(File.separator).toString());
    }

    public VehicleDirProvider() {
        super(0);
    }
}
