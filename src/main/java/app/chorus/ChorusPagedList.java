package app.chorus;

/**
 * Paged list of live room records; adds nothing to ShareList.
 */
public class ChorusPagedList extends ShareList<ShareRecord.LiveRoomRecord> {
}
