package androidx.appcompat.widget;

import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Not the library's: the app's file-name helper that sits in this package. nameOrGuess keeps a given
 * name, else takes one from the url (and the content disposition, when there is one).
 */
public final class FileNames {
    private FileNames() {
    }

    public static String nameOrGuess(String name, String url, String contentDisposition) {
        return !TextUtils.isEmpty(name) ? name : URLUtil.guessFileName(url, contentDisposition, null);
    }
}
