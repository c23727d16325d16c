package app.ads;

import app.util.ApiUrls;

/**
 * Sends reports to the song problem report address instead of the general one; otherwise a
 * PageApiClient.
 */
public class AltReportClient extends PageApiClient {
    public AltReportClient() {
        super(1);
        reportUrl = ApiUrls.SONG_PROBLEM_REPORT;
    }
}
