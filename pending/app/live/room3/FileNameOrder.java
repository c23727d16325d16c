package app.live.room3;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import app.file.FileNames;

/**
 * A library's file order (report files compared by their name prefix), under shrunk names; R8 had
 * merged it into UserComparator as its second kind. Nothing of the app creates it.
 */
public final class FileNameOrder implements Comparator {
   public static final FileNameOrder FILE_ORDER = new FileNameOrder();

   @Override
   public final int compare(Object o1, Object o2) {
      File firstFile = (File)o1;
      File secondFile = (File)o2;
      Charset charset = FileNames.CHARSET;
      String firstName = firstFile.getName();
      int prefixLength = FileNames.PREFIX_LENGTH;
      // substring throws if a name is shorter than PREFIX_LENGTH; text after the prefix
      // never affects order.
      firstName = firstName.substring(0, prefixLength);
      String secondName = secondFile.getName().substring(0, prefixLength);
      return firstName.compareTo(secondName);
   }
}
