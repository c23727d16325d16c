/*
 * Builds a user-agent string from library versions. A fixed part is joined once in the
 * constructor, and whatever the shared LibraryRegistry holds is added when getUserAgent is called.
 */
package app.library;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgentSource {
   public final String userAgent;
   public final LibraryRegistry registry;

   public UserAgentProvider(Set<LibraryVersion> versions, LibraryRegistry registry) {
      this.userAgent = joinLibraries(versions);
      this.registry = registry;
   }

   /**
    * Example: libraries a at 1 and b at 2 give "a/1 b/2", in the set's iteration order; an empty
    * set gives an empty string.
    */
   public static String joinLibraries(Set<LibraryVersion> versions) {
      StringBuilder builder = new StringBuilder();
      Iterator iter = versions.iterator();

      while(iter.hasNext()) {
         LibraryVersion lib = (LibraryVersion)iter.next();
         builder.append(lib.getLibraryName());
         builder.append('/');
         builder.append(lib.getVersion());
         if(iter.hasNext()) {
            builder.append(' ');
         }
      }

      return builder.toString();
   }

   @Override
   public String getUserAgent() {
      LibraryRegistry libraryRegistry = this.registry;
      Set<LibraryVersion> lazyLibraries;
      synchronized(libraryRegistry.libraries) {
         // Locks the registry's set only while wrapping it; the result is a read-only view of the
         // live set, not a copy.
         lazyLibraries = Collections.unmodifiableSet(libraryRegistry.libraries);
      }
      if(lazyLibraries.isEmpty()) {
         // With an empty registry, the constructor string is returned unchanged.
         return this.userAgent;
      } else {
         StringBuilder builder = (new StringBuilder()).append(this.userAgent).append(' ');
         LibraryRegistry currentRegistry = this.registry;
         Set<LibraryVersion> registeredLibraries;
         synchronized(currentRegistry.libraries) {
            registeredLibraries = Collections.unmodifiableSet(currentRegistry.libraries);
         }
         // Example: fixed part "a/1" and a registry holding c at 3 give "a/1 c/3".
         return builder.append(joinLibraries(registeredLibraries)).toString();
      }
   }
}
