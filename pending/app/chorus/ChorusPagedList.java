package app.chorus;

/**
 * Paged list of live room records; adds nothing to PagedList.
 */
public class ChorusPagedList extends PagedList<ShareRecord.LiveRoomRecord> {
}
