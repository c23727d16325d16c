/*
 * Decodes, downsamples, rotates, compresses and saves bitmaps on local storage. In cacheLocalPic,
 * compressImage decodes the source at reduced size into a temporary file and reports PNG or JPEG;
 * rotateAndCompress then applies the source's EXIF rotation and writes the final file in that
 * format, and the temporary file is deleted. The loaders decode files at full size or, when the
 * isChatCreateImg preference is set, through decodeScaledFile's 480 by 800 target.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.lorvevo.app.kge.context.HeroApplication;

import app.ads.FileUtils;
import app.ads.ScreenSupport;
import app.model4.ProfileImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageUtils {

    public static ArrayList<ProfileImage> profileImages = new ArrayList<>();

    /**
     * Takes the smaller of the rounded height and width ratios: a 3000x4000 (w x h) image asked
     * for at 720x1280 gives round(3.125) = 3 and round(4.17) = 4, so 3. Returns 1 when neither
     * side exceeds the request, and needs options filled by a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * @return 0:tempFile image delete; 1:use png format ; 2: use jpeg format
     */
    public static int compressImage(String inPath, String outPath,
            FileOutputStream out) throws IOException {
        // inPath is the file written and outPath the image read. The destination is created or
        // truncated before decoding, so it exists even when nothing is written and flag stays 0.
        FileUtils.ensureParentDir(inPath);
        File inPutFile = new File(inPath);
        inPutFile.createNewFile();
        FileOutputStream putOut = new FileOutputStream(inPutFile);
        int flag = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap ret = null;
        // The first pass reads only dimensions and MIME type, so the sample size is known before
        // any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outPath, options);
        String mineType = options.outMimeType;
        // Targets the screen design size when it is known and smaller than 720x1280, otherwise
        // 720x1280; with no design size the image is decoded at full size.
        if (ScreenSupport.designWidth > 0 && ScreenSupport.designHeight > 0)
            if (ScreenSupport.designWidth < 720
                    && ScreenSupport.designHeight < 1280) {
                options.inSampleSize = calculateInSampleSize(options,
                        ScreenSupport.designWidth, ScreenSupport.designHeight);
            } else {
                options.inSampleSize = calculateInSampleSize(options, 720, 1280);
            }
        else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        ret = BitmapFactory.decodeFile(outPath, options);
        if (ret != null) {
            // The format follows the MIME type or a path extension; any other image is written as
            // JPEG only under the listed temp or chat paths, so everything else leaves flag 0 and
            // an empty destination.
            if ("image/png".equals(mineType) || outPath.toLowerCase().contains(".png")) {

                // PNG is lossless and ignores the quality value, so 30 has no effect here.
                ret.compress(Bitmap.CompressFormat.PNG, 30, putOut);
                flag = 1;

            } else if ("image/jpeg".equals(mineType) || outPath.toLowerCase().contains(".jpeg") || outPath.toLowerCase().contains(".jpg")) {

                ret.compress(Bitmap.CompressFormat.JPEG, 60, putOut);
                flag = 2;

            } else if (outPath.contains(KuroAppUtils.albumDir + "album_temp") ||
                    outPath.contains(KuroAppUtils.chatBackgroundDir + "background_temp") ||
                    outPath.contains(KuroAppUtils.userChatBackgroundDir + "chatBackgroundTemp") ||
                    outPath.contains("/ChatMessage/YYData/")) {

                ret.compress(Bitmap.CompressFormat.JPEG, 60, putOut);
                flag = 2;
            }
        }
        putOut.flush();
        putOut.close();
        // The decoded bitmap is released once written, since only the file is used after this.
        if (ret != null) {
            ret.recycle();
            System.gc();
        }
        return flag;
    }

    public static Bitmap loadResourceBitmap(int resId) {
        return BitmapFactory.decodeResource(HeroApplication.instance.getResources(), resId);
    }

    /**
     * Scales to exactly width x height, so the aspect ratio is not kept; returns null when the
     * resource does not decode.
     */
    public static Bitmap loadScaledResourceBitmap(int resId, int width, int height) {
        Bitmap src = loadResourceBitmap(resId);
        if (src != null)
            return Bitmap.createScaledBitmap(src, width, height, true);
        return null;
    }

    /**
     * Returns null for a null key, a missing file or a decode failure; exceptions are printed, not
     * thrown.
     */
    public static Bitmap loadBitmap(String key) {
        if (key == null)
            return null;
        FileInputStream imageInputStream = null;
        Bitmap newBitmap = null;
        // These full-size options apply only when the isChatCreateImg preference is off.
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inSampleSize = 1;
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inPurgeable = true;
        bfOptions.inInputShareable = true;
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        try {
            File file = new File(key);
            if (file.exists()) {
                // With the preference set, the file is instead decoded downsampled toward 480x800.
                if (GamePrefs.getBoolean2("isChatCreateImg", false)) {
                    newBitmap = decodeScaledFile(key);
                } else {
                    imageInputStream = new FileInputStream(key);
                    newBitmap = BitmapFactory.decodeFileDescriptor(imageInputStream.getFD(), null,
                            bfOptions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is only opened on the full-size path, so it may still be null here.
            if (imageInputStream != null) {
                try {
                    imageInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newBitmap;
    }

    /**
     * Works like loadBitmap but also rejects directories and returns null on any exception,
     * swallowing it silently.
     */
    public static Drawable loadDrawable(String key) {
        if (key == null)
            return null;
        Drawable newDrawable = null;
        try {
            File file = new File(key);
            if (file.exists() && !file.isDirectory()) {
                FileInputStream imageInputStream = null;
                Bitmap newBitmap = null;
                BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                bfOptions.inSampleSize = 1;
                bfOptions.inJustDecodeBounds = false;
                bfOptions.inPurgeable = true;
                bfOptions.inInputShareable = true;
                bfOptions.inDither = false;
                bfOptions.inPurgeable = true;
                if (!GamePrefs.getBoolean2("isChatCreateImg", false)) {
                    imageInputStream = new FileInputStream(key);
                    newBitmap = BitmapFactory.decodeFileDescriptor(imageInputStream.getFD(), null, bfOptions);
                } else {
                    newBitmap = decodeScaledFile(key);
                }
                // A file that fails to decode is deleted, so a later call for this key finds no
                // file and returns null without decoding.
                if (null == newBitmap)
                    FileUtils.deleteFile(key);
                if (imageInputStream != null)
                    imageInputStream.close();
                if (newBitmap == null)
                    return null;
                newDrawable = new BitmapDrawable(HeroApplication.instance.getResources(), newBitmap);
            }
        } catch (Exception e) {
        }
        return newDrawable;
    }

    /**
     * Chooses a sample size so the decoded pixel count comes near width x height, then decodes
     * once with it; returns null for a missing path, a directory, a non-positive target area or a
     * failed decode.
     */
    public static Drawable loadScaledDrawable(String key, int width, int height) {
        if (key == null)
            return null;
        FileInputStream imageInputStream = null;
        Bitmap newBitmap = null;
        File file = new File(key);
        if (file.exists() && !file.isDirectory()) {
            int scaleSize;
            int x = height * width;
            // A target with a non-positive area returns null before the file is read.
            if (x <= 0)
                return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(key, options);
            int l = options.outWidth;
            int h = options.outHeight;
            int size = h * l;
            if (size <= 0)
                return null;
            int heigth;
            if (x == -1) {
                heigth = 1;
            } else {
                // The side ratio is ceil(sqrt(image pixels / target pixels)): a 4000x3000 image
                // for 400x300 gives ceil(sqrt(100)) = 10, which the step below turns into 16,
                // while a ratio of 5 becomes 8.
                heigth = (int) (Math.ceil(Math.sqrt((double) l * h / x)));
            }
            if (heigth <= 128 && x == -1) {
                heigth = 1;
            }
            // Power of two up to 8, otherwise rounded up to a multiple of 8
            if (heigth <= 8) {
                scaleSize = 1;
                while (scaleSize < heigth) {
                    scaleSize <<= 1;
                }
            } else {
                scaleSize = (heigth + 7) / 8 * 8;
            }
            options.inSampleSize = scaleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inDither = false;
            options.inPurgeable = true;
            try {
                imageInputStream = new FileInputStream(key);
                newBitmap = BitmapFactory.decodeFileDescriptor(imageInputStream.getFD(), null,
                        options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (imageInputStream != null) {
                    try {
                        imageInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (newBitmap == null)
                return null;
        } else {
            return null;
        }
        return new BitmapDrawable(newBitmap);
    }

    //Cache local pic
    public static void replaceCachedImage(String filePath, Bitmap bitmap) {
        // Removes whatever is at filePath, a file or a directory's contents, then saves the bitmap
        // there; saveBitmap returns early when the path still exists, so a remaining directory or
        // an undeletable file means nothing is written.
        if (filePath == null)
            return;
        try {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    File[] files = file.listFiles();
                    if (files != null) {
                        int num = files.length;

                        if (num > 0) {
                            File[] fList = file.listFiles();
                            for (int i = 0; i < num; i++) {
                                File cFile = fList[i];
                                if (cFile.isFile()) {
                                    // Stops at the first file that cannot be deleted and leaves
                                    // the rest in place.
                                    if (!cFile.delete()) {
                                        break;
                                    }
                                } else {
                                    FileUtils.deleteDir(cFile.getAbsolutePath(), true);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        saveBitmap(filePath, bitmap);
    }

    /**
     * Writes full-quality PNG only for a non-recycled bitmap and a path that does not exist yet,
     * so an existing file is never overwritten. On an IOException the partial file is deleted.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && filePath != null) {
            FileUtils.ensureParentDir(filePath);
            File file = new File(filePath);
            if (file.exists())
                return;
            FileOutputStream out = null;
            try {
                file.createNewFile();
                out = new FileOutputStream(file);
                // compress reports a failed write (e.g. a full disk) by returning false, not by throwing.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                    throw new IOException("compress failed: " + filePath);
                out.flush();
            } catch (IOException iio) {
                iio.printStackTrace();
                FileUtils.deleteFile(filePath);
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }

    }

    /**
     * Two-pass decode: bounds first, then a sample size from calculateInSampleSize against
     * 480x800. A 1920x2560 image gives min(round(3.2), round(4)) = 3, which the decoder rounds
     * down to the power of two 2, giving 960x1280.
     */
    public static Bitmap decodeScaledFile(String key) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(key, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(key, options);
        return bitmap;
    }

    /**
     * Maps the EXIF rotate tags to 90, 180 or 270; any other orientation, including mirrored ones,
     * and an unreadable file give 0.
     */
    public static int readExifRotation(String filePath) {
        int rotationInDegrees = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationInDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationInDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationInDegrees = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return rotationInDegrees;
    }

    /**
     * Raises the power-of-two scale until both sides fit within 1000 pixels: a 4000x3000 image
     * needs scale 2 (1000x750), so inSampleSize is 4.
     */
    public static Bitmap decodeLargeFile(String inFile) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(inFile)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int scale = 0;
        while ((options.outWidth >> scale) > 1000 || (options.outHeight >> scale) > 1000) {
            scale++;
        }
        // The file is opened again because the bounds pass has already read through the first
        // stream.
        BufferedInputStream inBuf = new BufferedInputStream(new FileInputStream(new File(inFile)));
        options.inSampleSize = (int) Math.pow(2, scale);
        options.inJustDecodeBounds = false;
        Bitmap finalBitmap = BitmapFactory.decodeStream(inBuf, null, options);
        inBuf.close();
        return finalBitmap;
    }

    /**
     * outPath is the original image, read only for its EXIF rotation, and inPath the downsampled
     * copy that is decoded, rotated and written to inPutFile. flag 1 writes PNG and 2 writes JPEG,
     * matching compressImage's result; any other value leaves inPutFile empty.
     */
    public static void rotateAndCompress(File inPutFile, String outPath, String inPath, int flag, FileOutputStream out) throws IOException {
        int degree = readExifRotation(new File(outPath).getAbsolutePath());
        Bitmap tempBitmap = BitmapFactory.decodeFile(inPath);
        Bitmap ret = null;
        if (degree != 0) {
            ret = rotateBitmap(degree, tempBitmap);
        } else {
            ret = tempBitmap;
        }
        inPutFile.createNewFile();
        FileOutputStream putOut = new FileOutputStream(inPutFile);
        if (flag == 1) {

            ret.compress(Bitmap.CompressFormat.PNG, 30, putOut);

        } else if (flag == 2) {

            ret.compress(Bitmap.CompressFormat.JPEG, 60, putOut);
        }
        putOut.close();
        // When no rotation was applied, tempBitmap and ret are the same object.
        if (tempBitmap != null) {
            tempBitmap.recycle();
        }
        if (ret != null) {
            ret.recycle();
        }
        System.gc();
    }

    /**
     * Returns a rotated copy and recycles the input; if creating the copy fails or yields the
     * input itself, the input is returned without being recycled, so the caller ends with one
     * usable bitmap either way.
     */
    public static Bitmap rotateBitmap(int rotateDegree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (Exception ex) {
        }
        if (ret == null) {
            ret = bitmap;
        }
        if (ret != bitmap) {
            bitmap.recycle();
        }
        return ret;
    }

    /**
     * Does nothing when either path is null or the destination already exists. The source is
     * downsampled into a fixed temp file under the storage root, then rotated and written to
     * filePath; the temp file is removed in every case, and an IOException also deletes the
     * partial destination.
     */
    public static void cacheLocalPic(String filePath, String sourceFile) {
        if (sourceFile == null || filePath == null)
            return;
        File inPutFile = new File(filePath);
        if (inPutFile.exists())
            return;
        String tempFile = FileUtils.getStorageRoot() + "MdkbKge/" + "localpicalbum_temp";
        int flag = 0;
        try {
            flag = compressImage(tempFile, sourceFile, null);
            if (flag != 0) {
                rotateAndCompress(inPutFile, sourceFile, tempFile, flag, null);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            FileUtils.deleteFile(tempFile);
            FileUtils.deleteFile(filePath);
        } finally {
            try {
                FileUtils.deleteFile(tempFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
