package com.daldatia.base;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import vehicle.VehicleInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * mode 0 caches a vehicle through a StartupManager; any other mode groups cursor rows into target,
 * which must then be a Map.
 */
public final class RecordMapper implements Function, SQLiteEventStore.Function {
  public final int mode;
  public final Object target;

  public RecordMapper(Object obj, int mode) {
    this.mode = mode;
    this.target = obj;
  }

  @Override
  public final Object apply(Object obj) {
    switch(mode) {
      case 0: {
        StartupManager manager = (StartupManager) target;
        VehicleInfo vehicle = (VehicleInfo) obj;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(vehicle, "it");
        return manager.saveToCache(CachePaths.INSTANCE.getVehicleFolder(), vehicle);
      }
      default: {
        var map = (Map) target;
        var cursor = (Cursor) obj;
        var encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // Column 0 is the key; columns 1 and 2 fill a Metadata. Rows with the same key go into one
        // set, and identical entries collapse in the HashSet.
        while (cursor.moveToNext()) {
          long depth = cursor.getLong(0);
          var dependencies = (Set) map.get(depth);
          if (dependencies == null) {
            dependencies = new HashSet<>();
            map.put(depth, dependencies);
          }
          dependencies.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
        }
        // The result lives in the map passed in, not in the return value.
        return null;
      }
    }
  }
}
