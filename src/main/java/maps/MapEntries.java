package maps;

import app.chat.photo.PhotoAlbumStore;
import app.chorus.Pair2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The photo picker's album list: each album of the store as a (name, pictures) pair, in the
 * store's order.
 */
public final class MapEntries {
    private MapEntries() {
    }

    public static void prepare(PhotoAlbumStore store) {
        Objects.requireNonNull(store);
    }

    public static List<Pair2<String, List<PhotoAlbumStore.PhotoItem>>> getDirectories(PhotoAlbumStore store) {
        List<Pair2<String, List<PhotoAlbumStore.PhotoItem>>> directories = new ArrayList<>();
        for (Map.Entry<String, List<PhotoAlbumStore.PhotoItem>> entry : store.albums.entrySet()) {
            directories.add(new Pair2<>(entry.getKey(), entry.getValue()));
        }
        return directories;
    }
}
