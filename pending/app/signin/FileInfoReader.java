package app.signin;

import android.util.Base64;
import android.util.JsonReader;

import app.chorus.UploadUrlResponse;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Reads a file entry from JSON. baseAddress, size and name are required and uuid is optional;
 * unknown keys are skipped.
 */
public final class FileInfoReader implements Function, xb.t_2.a_2, th.a_2.a_3 {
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


  public static final FileInfoReader FILE_INFO_READER = new FileInfoReader();
  public static final FileInfoReader FILE_INFO_READER_ALT = new FileInfoReader();
  public static final FileInfoReader FILE_INFO_READER_EXTRA = new FileInfoReader();

  @Override
  public final Object apply(Object obj) {
    UploadUrlResponse response = (UploadUrlResponse) obj;
    int defaultFlag = SignInModel.defaultFlag;
    Intrinsics.checkNotNullParameter(response, "it");
    // A failed response gives an empty string rather than an error, so callers must treat "" as no
    // URL.
    return response.isSuccess() ? response.mUrl : "";
  }
}
