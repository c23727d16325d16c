/*
 * Creates a LibraryVersionValue for a fixed library name, taking the version from an extractor
 * applied to the container's Context.
 */
package app.library;

import android.content.Context;

import app.components.DependencyContainer;
import app.components.InstanceFactory;
import app.library.LibraryVersionComponents.VersionExtractor;

public final class VersionComponentFactory implements InstanceFactory {
   public final String libraryName;
   public final VersionExtractor<Context> extractor;

   public VersionComponentFactory(String libraryName, VersionExtractor<Context> extractor) {
      this.libraryName = libraryName;
      this.extractor = extractor;
   }

   @Override
   public final Object create(DependencyContainer container) {
      // Resolves Context from the container at creation time; if the extractor returns null, the
      // LibraryVersionValue constructor throws NullPointerException.
      LibraryVersionValue version = new LibraryVersionValue(this.libraryName, this.extractor.extractVersion((Context)container.get(Context.class)));
      return version;
   }
}
