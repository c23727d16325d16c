package com.daldatia.network;

/**
 * The states of a DownloadTask (its status field); DownloadTask names them by reflection on these
 * fields, so each is a static Integer.
 */
public final class DownloadStatus {
    public static final Integer PREPARE = 0;
    public static final Integer CANCEL = 1;
    public static final Integer DOWNLOADING = 3;
    public static final Integer COMPLETED = 4;
    public static final Integer FAILED = 5;

    private DownloadStatus() {
    }
}
