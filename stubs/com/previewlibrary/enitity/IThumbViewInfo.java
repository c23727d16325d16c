package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * Stands in for the image preview library's item (ZoomPreviewPicture, not served), under the
 * names its implementors use: b0() the image url, z() the thumbnail bounds, B0() the video url.
 */
public interface IThumbViewInfo extends Parcelable {
    String b0();

    Rect z();

    String B0();
}
