package app.download;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorvevo.app.kge.context.HeroApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's address into a file path, and makes the local copy of a picture that
 * the album, chat background and share screens upload.
 */
public final class UriPathResolver {

    private static final UriPathResolver INSTANCE = new UriPathResolver();

    public static UriPathResolver getInstance() {
        return INSTANCE;
    }

    /**
     * A file address gives its path; a content address the media store's data column. Null when
     * the address names no file.
     */
    public String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = HeroApplication.instance.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The local copy of the picture at a content address (see buildLocalPicPath). */
    public String getLocalPicPath(Uri uri, boolean deleteSource) {
        return buildLocalPicPath(getPathFromUri(uri), deleteSource);
    }

    /**
     * Copies the picture at path into the app's cache folder and returns the copy's path; with
     * deleteSource the original (a temporary camera shot) is removed after the copy. Null when the
     * picture cannot be read or written.
     */
    public String buildLocalPicPath(String path, boolean deleteSource) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return null;
        }
        File target = new File(HeroApplication.instance.getCacheDir(), "upload_pic_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
        if (deleteSource) {
            source.delete();
        }
        return target.getPath();
    }
}
