package app.playback;

/**
 * A screen that follows song caching (MyFavoriteSongActivity); SongCacheManager and
 * OnlinePlayerManager hold it and cast it back.
 */
public interface CacheCallback {
}
