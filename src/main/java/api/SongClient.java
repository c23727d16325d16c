package api;

import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.DeviceInfo;

/**
 * The song catalogue's requests that SongRepository makes: the singer groups list, one song's
 * detail and the recommended song lists. Each answers the server's reply as it came (text, or
 * bytes that may be KCryptor-encrypted); the repository decrypts, parses and caches it.
 */
public final class SongClient {
    /** The client type sent with each request (the repository creates its client with 1). */
    public final int clientType;

    private final NetworkManager http = new NetworkManager();

    public SongClient(int clientType) {
        this.clientType = clientType;
    }

    /** The singer groups list of the song book, or of the KTV song book. */
    public String fetchSongList(boolean isKtv) throws Exception {
        return http.sendGetString(ApiUrls.SINGERS + DeviceInfo.buildQueryString()
                + "&ktv=" + (isKtv ? 1 : 0) + "&type=" + clientType);
    }

    public byte[] fetchSongDetailBytes(String songId) throws Exception {
        return http.sendGetBytes(ApiUrls.SONG_DETAIL + DeviceInfo.buildQueryString()
                + "&songId=" + songId + "&type=" + clientType);
    }

    /** One page of recommended songs: mode 1 is the cached list, 2 the latest one. */
    public byte[] fetchRecommendedBytes(int mode, int limit, int tabId) throws Exception {
        return http.sendGetBytes(ApiUrls.recommendUrl + DeviceInfo.buildQueryString()
                + "&mode=" + mode + "&limit=" + limit + "&tabId=" + tabId + "&type=" + clientType);
    }
}
