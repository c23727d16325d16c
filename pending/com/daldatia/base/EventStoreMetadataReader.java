package com.daldatia.base;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The event store's half of RecordMapper (library code that R8 merged into it): groups cursor rows
 * into target, which must be a Map. Nothing of the app creates it.
 */
public final class EventStoreMetadataReader implements SQLiteEventStore.Function {
  public final Object target;

  public EventStoreMetadataReader(Object obj) {
    this.target = obj;
  }

  @Override
  public final Object apply(Object obj) {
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
