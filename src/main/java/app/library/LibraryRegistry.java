package app.library;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class LibraryRegistry {
   public static volatile LibraryRegistry defaultRegistry;
   public final Set<LibraryVersion> libraries;

   // mode 1 keeps insertion order, any other mode uses an unordered set
   public LibraryRegistry(int mode) {
      if(mode != 1) {
         this.libraries = new HashSet();
      } else {
         this.libraries = new LinkedHashSet();
      }

   }
}
