package com.daldatia.base;

import app.chorus.UnShelveMap;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * mode 0 reads a file's bytes. (The event store's db-open timeout that R8 merged into it, the other
 * mode, stands in MergedLibraryConverter.)
 */
public final class FileBytesMapper implements Function {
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
      default:
        throw new UnsupportedOperationException("mode " + mode);
    }
  }
}
