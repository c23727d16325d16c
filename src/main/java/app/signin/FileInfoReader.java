package app.signin;

import app.chorus.UploadUrlResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Maps an upload reply to the uploaded file's address ("" when the upload failed). The JSON file
 * entry reader of a library that R8 merged into this class stands in MergedFileEntryReader.
 */
public final class FileInfoReader implements Function {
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
