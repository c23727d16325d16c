package androidx.appcompat.widget;

import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Not the library's: the app's shrunk file-name helper that sits in this package. d keeps a given
 * name, else takes one from the url (and the content disposition, when there is one).
 */
public final class h_2 {
    private h_2() {
    }

    public static String d(String name, String url, String contentDisposition) {
        return !TextUtils.isEmpty(name) ? name : URLUtil.guessFileName(url, contentDisposition, null);
    }
}
