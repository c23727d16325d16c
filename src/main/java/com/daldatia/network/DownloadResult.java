package com.daldatia.network;

/**
 * The result of a file download through the repository (downloadFile, download): its status, and
 * the downloaded file's path as data.
 */
public class DownloadResult extends ApiResponse<String> {
}
