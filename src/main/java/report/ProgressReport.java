package report;

/**
 * One play-progress report of a record, as RecordApi packs it: the record, how far it was played
 * (a whole percent), the extra id, the source and the mode.
 */
public class ProgressReport {
    public final String recordId;
    public final int percent;
    public final String extraId;
    public final int source;
    public final int mode;

    public ProgressReport(String recordId, int percent, String extraId, int source, int mode) {
        this.recordId = recordId;
        this.percent = percent;
        this.extraId = extraId;
        this.source = source;
        this.mode = mode;
    }
}
