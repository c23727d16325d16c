/*
 * Builds the album list from the device's image media store and turns a selection into Photo
 * objects. createRequest queries non-empty images sorted by DATE_ADDED and walks the cursor from
 * the last row backwards. It puts each photo into an All folder and into its bucket folder.
 * Folders sit in a TreeMap ordered by FolderComparator, so All, Camera, Screenshots and Download
 * come first and the rest follow alphabetically. The query runs inside map, so it happens on
 * subscription, on whichever thread the subscriber arranges.
 */
package com.daldatia.widget.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import io.reactivex.Observable;

public class PhotoListModelImpl extends PhotoListInterface.PhotoListModel {
    @Override
    public Observable<? extends PhotoFolders> createRequest(Object... params) {
        // Observable.just(0) only starts the chain; its value is ignored by the mapper.
        return Observable.just(0).map(input -> {
            Context context = HeroApplication.instance;
            // The selection SIZE > ? with argument "0" skips zero-byte entries. Ascending
            // DATE_ADDED order means the reverse walk starts at the newest image.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_ADDED
                    },
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"}, MediaStore.MediaColumns.DATE_ADDED
            );

            // These ranks place the four named folders first, in this order, ahead of every other
            // bucket.
            final HashMap<String, Integer> defaultOrder = new HashMap<>();
            defaultOrder.put("All", 0);
            defaultOrder.put("Camera", 1);
            defaultOrder.put("Screenshots", 2);
            defaultOrder.put("Download", 3);

            final TreeMap<String, PhotoFolders.PhotoFolder> folders = new TreeMap<>(new FolderComparator(defaultOrder));
            try {
                // moveToLast followed by moveToPrevious visits rows newest first. Each folder's
                // list is therefore newest-first, and its cover, set when the folder is created,
                // is its newest photo.
                if (Utils.isNotNull(cursor) && cursor.moveToLast()) {
                    final int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    final int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    final int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                    final int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        String folderName = cursor.getString(folderColumn);
                        // Rows without a bucket name are skipped entirely, so they appear in no
                        // folder, not even All. In a do-while, continue still evaluates
                        // moveToPrevious, so the loop goes on.
                        if (folderName == null) {
                            continue;
                        }
                        String fileName = cursor.getString(nameColumn);
                        long dateTime = cursor.getLong(dateColumn);
                        String path = cursor.getString(pathColumn);
                        final PhotoFolders.Photo photo = new PhotoFolders.Photo();
                        photo.fileName = fileName;
                        photo.time = dateTime;
                        photo.path = path;

                        {
                            // All
                            PhotoFolders.PhotoFolder folder = folders.get("All");
                            if (folder == null) {
                                folder = new PhotoFolders.PhotoFolder();
                                folder.photos = new ArrayList<>();
                                folder.name = "All";
                                folder.cover = path;
                                folders.put("All", folder);
                            }
                            folder.getPhotos().add(photo);
                        }

                        PhotoFolders.PhotoFolder folder = folders.get(folderName);
                        if (folder == null) {
                            folder = new PhotoFolders.PhotoFolder();
                            folder.photos = new ArrayList<>();
                            folder.name = folderName;
                            folder.cover = path;
                            folders.put(folderName, folder);
                        }
                        folder.getPhotos().add(photo);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                // Any failure while reading is only printed; the folders collected so far are
                // still returned.
                e.printStackTrace();
            } finally {
                if (Utils.isNotNull(cursor))
                    cursor.close();
            }

            final PhotoFolders response = new PhotoFolders();
            // values() comes out in comparator order, which becomes the list order. A null or
            // empty cursor gives an empty folder list.
            response.setFolders(new ArrayList(folders.values()));
            return response;
        });
    }

    @Override
    public Observable<List<PhotoFolders.Photo>> loadSelectedPhotos(List<Object> items, Set<Integer> ids) {
        // Positions are visited in the Set's iteration order, so the order of the returned photos
        // depends on the Set implementation passed in.
        Observable<Integer> source = Observable.fromIterable(Objects.requireNonNull(ids, "source is null"));
        // Out-of-range positions and non-Photo items are dropped instead of causing an error.
        Observable<Integer> filtered = source.filter(index -> index >= 0 && index < items.size() && items.get(index) instanceof PhotoFolders.Photo);
        // toList emits a single list, which may be empty, once every position has been checked.
        return filtered.map(index -> (PhotoFolders.Photo) items.get(index)).toList().toObservable();
    }

}
