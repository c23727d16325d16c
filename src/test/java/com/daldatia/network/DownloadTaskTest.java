/*
 * Checks that a DownloadTask survives writeToParcel and CREATOR, including a null rangeFlag and a
 * FALSE chunkFlag. It also checks that withStatusAndError sets the status both on the task it was
 * called on and on the one it returns.
 */
package com.daldatia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A download task crosses processes as a Parcel and reports its state by status. */
@RunWith(AndroidJUnit4.class)
public class DownloadTaskTest {

    @Test
    public void parcelKeepsTheTaskAndItsTriStateFlags() {
        DownloadTask task = new DownloadTask("http://localhost/a.mp3", "/tmp/songs", "a.mp3");
        task.tag = "42#lyric";
        task.chunkFlag = Boolean.FALSE;
        task.totalSize = 2048;
        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before CREATOR reads.
        parcel.setDataPosition(0);
        DownloadTask read = DownloadTask.CREATOR.createFromParcel(parcel);
        assertNull(read.rangeFlag);
        assertEquals(Boolean.FALSE, read.chunkFlag);
        // getFilePath joins the save path and the file name with a slash.
        assertEquals("/tmp/songs/a.mp3", read.getFilePath());
        assertEquals(2048, read.totalSize);
        assertEquals("42#lyric", read.tag);
    }

    @Test
    public void statusChangesReachTheTaskAndItsCopy() {
        DownloadTask task = new DownloadTask("http://localhost/a.mp3", null, "a.mp3");
        // A null save path falls back to DEFAULT_SAVE_PATH.
        assertEquals(DownloadTask.DEFAULT_SAVE_PATH, task.savePath);
        DownloadTask failed = task.withStatusAndError(DownloadStatus.FAILED, new RuntimeException("x"));
        assertEquals(5, failed.status);
        assertEquals(5, task.status);
        assertTrue(failed.toString().contains("mDownloadStatus=FAILED"));
    }
}
