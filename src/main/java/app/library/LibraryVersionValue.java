/*
 * Concrete LibraryVersion holding a non-null name and version, compared by value.
 */
package app.library;

import java.util.Objects;

import javax.annotation.Nonnull;

public final class LibraryVersionValue extends LibraryVersion {
   public final String libraryName;
   public final String version;

   public LibraryVersionValue(String libraryName, String version) {
      // Rejects null at construction, so equals and hashCode can dereference both fields without
      // checks.
      Objects.requireNonNull(libraryName, "Null libraryName");
      this.libraryName = libraryName;
      Objects.requireNonNull(version, "Null version");
      this.version = version;
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(o instanceof LibraryVersion) {
         LibraryVersion that = (LibraryVersion)o;
         // Accepts any LibraryVersion and reads the other side through its getters; the names must
         // match first, then the versions.
         return !this.libraryName.equals(that.getLibraryName())?false:this.version.equals(that.getVersion());
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Example: name hash 1 and version hash 2 give ((1000003 ^ 1) * 1000003) ^ 2, with int
      // overflow wrapping.
      return (1000003 ^ this.libraryName.hashCode()) * 1000003 ^ this.version.hashCode();
   }

   @Override
   public String toString() {
      return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version;
   }

   @Override
   @Nonnull
   public String getLibraryName() {
      return this.libraryName;
   }

   @Override
   @Nonnull
   public String getVersion() {
      return this.version;
   }
}
