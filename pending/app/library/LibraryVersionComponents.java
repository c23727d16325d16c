/*
 * Builds component definitions that supply a LibraryVersion, either fixed when the definition is
 * built or computed from the Context when the component is created.
 */
package app.library;

import android.content.Context;

import app.components.ComponentDefinition;
import app.components.ConstantFactory;
import app.components.DependencySpec;

public class LibraryVersionComponents {
   public static ComponentDefinition<?> libraryComponent(String libraryName, String version) {
      // The value is built once here, so a null name or version fails when the definition is made
      // rather than on lookup.
      final LibraryVersionValue value = new LibraryVersionValue(libraryName, version);
      ComponentDefinition.Builder builder = ComponentDefinition.builder(LibraryVersion.class);
      builder.type = 1;
      builder.factory = new ConstantFactory(value);
      return builder.build();
   }

   public static ComponentDefinition<?> versionComponent(String libraryName, VersionExtractor<Context> extractor) {
      ComponentDefinition.Builder builder = ComponentDefinition.builder(LibraryVersion.class);
      builder.type = 1;
      // Declares Context as required so that the factory's container.get(Context.class) has it to
      // resolve.
      builder.add(DependencySpec.required(Context.class));
      builder.factory = new VersionComponentFactory(libraryName, extractor);
      return builder.build();
   }

   public interface VersionExtractor<T> {
      String extractVersion(T source);
   }
}
