package app.ads;

import android.util.Xml;

import app.account.AttentionService;
import app.data.BaseSongInfo;
import app.data.TextEntry;
import app.exception.DataException;
import app.exception.NetworkException;
import app.friend.FriendInfo;
import app.net.NetworkManager;
import app.song.FavoriteSong;
import app.song.SongUploadInfo;
import app.util.ApiUrls;
import app.xmlparse.SingListXmlHandler;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The paged lists of the Me pages and the share-to-chat picker (the users one follows, one's fans,
 * favourite songs, playlists), removing follows and fans, and reports. The requests go through the
 * app's AttentionService (api) and its NetworkManager; hasMore tells whether the last user list
 * page has a next one.
 */
public class PageApiClient {
    public final AttentionService api = new AttentionService();
    /** The number of the first page, as the callers count their pageIndex. */
    public final int firstPage;
    public boolean hasMore = false;
    public String reportUrl = ApiUrls.reportUrl;

    public PageApiClient(int firstPage) {
        this.firstPage = firstPage;
    }

    public ArrayList<FriendInfo> getAttentList(String userId, int pageNo, int pageSize)
            throws NetworkException, DataException {
        ArrayList<FriendInfo> list = api.fetchFollowers(userId, pageNo, pageSize);
        hasMore = api.hasMore;
        return list;
    }

    public ArrayList<FriendInfo> getFans(String userId, int pageNo, int pageSize)
            throws NetworkException, DataException {
        ArrayList<FriendInfo> list = api.fetchFans(userId, pageNo, pageSize);
        hasMore = api.hasMore;
        return list;
    }

    public ArrayList<FavoriteSong> getFavoriteSongs(String userId, int pageNo, int pageSize)
            throws NetworkException, DataException {
        return fetchSongs(ApiUrls.favoriteSongsUrl, userId, pageNo);
    }

    public ArrayList<SongUploadInfo> getPlaylists(String userId, int pageNo, int pageSize)
            throws NetworkException, DataException {
        ArrayList<SongUploadInfo> list = new ArrayList<SongUploadInfo>();
        for (FavoriteSong song : fetchSongs(ApiUrls.playlistsUrl, userId, pageNo)) {
            list.add(song.toUploadInfo());
        }
        return list;
    }

    /**
     * Unfollows users (type 1) or removes fans (type 0); ids and names are comma-separated. The
     * reply's "o" is 0 on success; a failed post gives an entry whose index stays -1.
     */
    public TextEntry updateAttention(String userId, int type, String ids, String names) {
        String data = "user_id=" + userId + "&type=" + type + "&ids=" + encode(ids) + "&names=" + encode(names);
        return api.parseResult(api.post(ApiUrls.UNFOLLOW_URL, data.getBytes()));
    }

    /**
     * Sends a report: the reporter or the reported user in singer, the record, the reported item in
     * songId, its kind in songType and the written reason in songName. True when the server took it.
     */
    public boolean report(BaseSongInfo info) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        String data = "user_id=" + info.singer + "&record_id=" + info.recordId + "&id=" + info.songId
                + "&type=" + info.songType + "&content=" + encode(info.songName);
        TextEntry entry = api.parseResult(api.post(reportUrl, data.getBytes()));
        return entry != null && entry.index == 0;
    }

    /** A song list page in the song list XML; a blank reply or a parse failure is a DataException. */
    public final ArrayList<FavoriteSong> fetchSongs(String url, String userId, int pageNo)
            throws NetworkException, DataException {
        String result = api.requestPage(url, userId, pageNo);
        try {
            SingListXmlHandler handler = new SingListXmlHandler();
            Xml.parse(result, handler);
            return handler.sings != null ? handler.sings : new ArrayList<FavoriteSong>();
        } catch (Exception e) {
            throw new DataException();
        }
    }

    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
