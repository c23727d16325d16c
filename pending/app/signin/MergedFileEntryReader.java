package app.signin;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

/**
 * A library's JSON reader of a file entry (shrunk names xb, th, ci, sh) that R8 merged into
 * FileInfoReader: baseAddress, size and name are required and uuid is optional; unknown keys are
 * skipped. Nothing in the app creates one.
 */
public final class MergedFileEntryReader implements xb.t_2.a_2, th.a_2.a_3 {
  @Override
  public Object a(JsonReader jsonReader) throws IOException {
    ci.a_2 config = th.a_2.a_5;
    jsonReader.beginObject();
    Long l = null;
    Long l0 = null;
    String str = null;
    String str2 = null;
    while (jsonReader.hasNext()) {
      switch (androidx.compose.ui.platform.t_2.a(jsonReader)) {
        default:
          jsonReader.skipValue();
          break;
        case "baseAddress":
          l = jsonReader.nextLong();
          break;
        case "name":
          str = jsonReader.nextString();
          Objects.requireNonNull(str, "Null name");
          break;
        case "size":
          l0 = jsonReader.nextLong();
          break;
        case "uuid":
          // Flag 2 is Base64.NO_WRAP; the decoded bytes are read as a string in the given charset.
          str2 = new String(Base64.decode(jsonReader.nextString(), 2), sh.b0_2.a_5);
      }
    }
    jsonReader.endObject();
    String str3 = "";
    if (l == null) {
      str3 = str3 + " baseAddress";
    }
    if (l0 == null) {
      str3 = str3 + " size";
    }
    // The error lists every missing key, with name always last.
    if (str != null) {
      if (str3.isEmpty()) {
        return new sh.o_2(l, l0, str, str2, null);
      }
      throw new IllegalStateException("Missing required properties:" + str3);
    }
    throw new IllegalStateException("Missing required properties:" + str3 + " name");
  }
}
