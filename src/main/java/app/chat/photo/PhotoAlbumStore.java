package app.chat.photo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures grouped by album, as the chat photo picker loads them: each picture goes
 * into its own album and into "All". Albums keep the order they were first met in.
 */
public class PhotoAlbumStore {
    public final Map<String, List<PhotoItem>> albums = new LinkedHashMap<>();

    public void clear() {
        albums.clear();
    }

    public void addItem(String album, PhotoItem item) {
        List<PhotoItem> list = albums.get(album);
        if (list == null) {
            list = new ArrayList<>();
            albums.put(album, list);
        }
        list.add(item);
    }

    /** The pictures of one album; null when there is no such album. */
    public List<PhotoItem> getPhotos(String album) {
        return albums.get(album);
    }

    /** One picture: its media id, display name, file path, title and the time it was added. */
    public static class PhotoItem {
        public final String id;
        public final String title;
        public final String path;
        public final String albumName;
        public final long dateAdded;

        public PhotoItem(String id, String title, String path, String albumName, long dateAdded) {
            this.id = id;
            this.title = title;
            this.path = path;
            this.albumName = albumName;
            this.dateAdded = dateAdded;
        }
    }
}
