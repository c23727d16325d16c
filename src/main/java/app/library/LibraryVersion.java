/*
 * Abstract AutoValue type naming a library and its version, both declared non-null.
 */
package app.library;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class LibraryVersion {
   @Nonnull
   public abstract String getLibraryName();

   @Nonnull
   public abstract String getVersion();
}
