package com.daldatia.base;

import app.chorus.UnShelveMap;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * mode 0 reads a file's bytes; any other mode converts a Throwable into a db-open timeout.
 */
public final class FileBytesMapper implements Function, SQLiteEventStore.Function {
  public static final FileBytesMapper BYTE_READER = new FileBytesMapper(0);
  public final int mode;

  public FileBytesMapper(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object apply(Object obj) {
    switch(mode) {
      case 0: {
        String path = (String) obj;
        Intrinsics.checkNotNullParameter(path, "it");
        // Locking on UnShelveMap.class means a read does not overlap other code that locks on the
        // same class.
        synchronized(UnShelveMap.class) {
          return FilesKt.readBytes(new File(path));
        }
      }
      default: {
        Throwable error = (Throwable) obj;
        var encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // The original error is kept as the cause.
        throw new SynchronizationException("Timed out while trying to open db.", error);
      }
    }
  }
}
