package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import app.vehicle.AllVehicleList;

/**
 * mode 0 caches the vehicle list through the repository. (The event store's half that R8 merged
 * into it, which groups cursor rows into a map, stands in EventStoreMetadataReader.)
 */
public final class RecordMapper implements Function {
  public final int mode;
  public final Object target;

  public RecordMapper(Object obj, int mode) {
    this.mode = mode;
    this.target = obj;
  }

  @Override
  public final Object apply(Object obj) {
    AbstractRepository manager = (AbstractRepository) target;
    AllVehicleList vehicle = (AllVehicleList) obj;
    Intrinsics.checkNotNullParameter(manager, "this$0");
    Intrinsics.checkNotNullParameter(vehicle, "it");
    return manager.saveToCache(CachePaths.INSTANCE.getVehicleFolder(), vehicle);
  }
}
