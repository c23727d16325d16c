/*
 * Holds the state of one download: source address, target folder and name, range and chunk flags,
 * progress counters, status and last error. Tasks sort by tag and can travel through a Parcel.
 * withStatus and withStatusAndError return shallow copies with a new status and also update the
 * original. Status names for toString come from the int constants on DownloadStatus, read by
 * reflection when the class loads.
 */
package com.daldatia.network;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.File;
import java.lang.reflect.Field;

public class DownloadTask implements Cloneable, Comparable<DownloadTask>, Parcelable {

    /**
     * Resolved once at class load, and used whenever the constructor gets a null or empty save
     * path.
     */
    public static final String DEFAULT_SAVE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Maps each status code to the name of its constant, filled from DownloadStatus in the static
     * block.
     */
    public static final SparseArray<String> STATUS_NAMES;
    public final String url;
    public String savePath;
    public String saveName;
    /**
     * These flags are nullable objects, and the parcel encoding keeps null apart from true and
     * false.
     */
    public Boolean rangeFlag;
    public Boolean chunkFlag;
    public String tag;
    /** The preference that holds the address this task downloads (ConfigLoadMapper). */
    public String prefKey;
    public Marker marker;
    public int status;
    public long writeSize;
    public Throwable throwable;
    /**
     * Defaults to true, so a new task takes the range-request path in DownloadFlowMapper.
     */
    public  boolean resumable = true;

    public long downloadedSize;
    public long totalSize;

    public DownloadListener mDownloadListener;

    public DownloadTask(String url, String savePath, String saveName) {
        this.url = url;
        if (savePath == null || savePath.isEmpty()) {
            savePath = DEFAULT_SAVE_PATH;
        }
        this.savePath = savePath;
        this.saveName = saveName;
    }

    @Override
    public int compareTo(DownloadTask task) {
        // A task with a null tag sorts before tagged tasks and equal to other untagged tasks.
        if (this.tag == null || task.tag == null) {
            return this.tag == null ? (task.tag == null ? 0 : -1) : 1;
        }
        int d = this.tag.compareTo(task.tag);
        return d == 0 ? 0 : d;
    }

    public String getFilePath() {
        // saveName is not checked, so a null name gives a path that ends in "null".
        return savePath + File.separator + saveName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DownloadTask withStatus(int downloadStatus) {
        return withStatusAndError(downloadStatus, null);
    }

    /**
     * Both the copy and this task get the new status and error, so the original stays in step with
     * the copy that is passed on. super.clone is shallow, so the copy shares the listener, marker
     * and error references. If cloning fails, this task is returned with its status and error
     * unchanged.
     */
    public DownloadTask withStatusAndError(int downloadStatus, Throwable throwable) {
        try {
            DownloadTask task = (DownloadTask) super.clone();
            task.throwable = throwable;
            this.throwable = throwable;
            task.status = downloadStatus;
            this.status = downloadStatus;
            return task;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

    @Override
    public String toString() {
        // Status 3 prints a short form with tag and progress only, while other statuses also print
        // address, path and flags; an unknown code prints its name as null.
        if (3 == status) {
            return "DownloadTask{"
                    + ", mTag='" + tag + '\'' +
                    ", mWriteSize=" + writeSize +
                    ", mDownloadedSize=" + downloadedSize +
                    ", mTotalSize=" + totalSize +
                    ", mDownloadStatus=" + STATUS_NAMES.get(status) +
                    '}';
        } else {
            return "DownloadTask{" +
                    "mUrl='" + url + '\'' +
                    ", mSavePath='" + savePath + '\'' +
                    ", mSaveName='" + saveName + '\'' +
                    ", mRangeFlag=" + rangeFlag +
                    ", mChunkFlag=" + chunkFlag +
                    ", mTag='" + tag + '\'' +
                    ", mDownloadedSize=" + downloadedSize +
                    ", mTotalSize=" + totalSize +
                    ", mDownloadStatus=" + STATUS_NAMES.get(status) +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.savePath);
        dest.writeString(this.saveName);
        // Flags are written as 0 for null, 1 for true and 2 for false; the Parcel constructor must
        // read the fields back in exactly this order.
        dest.writeByte((byte) (this.rangeFlag == null ? 0 : (this.rangeFlag ? 1 : 2)));
        dest.writeByte((byte) (this.chunkFlag == null ? 0 : (this.chunkFlag ? 1 : 2)));
        dest.writeString(this.tag);
        dest.writeLong(this.writeSize);
        dest.writeLong(this.downloadedSize);
        dest.writeLong(this.totalSize);
        dest.writeInt(this.status);
        dest.writeByte((byte) (this.resumable ? 1 : 0));
        // prefKey, marker and the listener are not written, so a task rebuilt from a Parcel has
        // them null.
        dest.writeSerializable(this.throwable);
    }

    public DownloadTask(Parcel in) {
        this.url = in.readString();
        this.savePath = in.readString();
        this.saveName = in.readString();
        byte tempRangeFlag = in.readByte();
        // Any byte other than 0 or 1 reads as false, which matches the 2 written for false.
        this.rangeFlag = tempRangeFlag == 0 ? null : tempRangeFlag == 1;
        byte tempChunkFlag = in.readByte();
        this.chunkFlag = tempChunkFlag == 0 ? null : tempChunkFlag == 1;
        this.tag = in.readString();
        this.writeSize = in.readLong();
        this.downloadedSize = in.readLong();
        this.totalSize = in.readLong();
        this.status = in.readInt();
        this.resumable = in.readByte() != 0;
        this.throwable = (Throwable) in.readSerializable();
    }

    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel source) {
            return new DownloadTask(source);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    static {
        // An anonymous SparseArray subclass whose initializer runs the reflection loop once.
        STATUS_NAMES = new SparseArray<String>() {
            {
                Field[] fields = DownloadStatus.class.getDeclaredFields();

                for (Field value : fields) {
                    try {
                        // Each declared field of DownloadStatus must be static and hold an
                        // Integer: get(null) reads the static value, and the field name becomes
                        // the display text.
                        this.put((Integer) value.get(null), value.getName());
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    /**
     * An empty tag type; any object that implements it can be attached to a task as its marker.
     */
    public interface Marker extends Cloneable {

    }

    public interface DownloadListener extends Cloneable {
        void onDownloaded(File pkgFile,File path);
    }
}
