/*
 * Holds the result of an album scan as a Response that reports success with code "0", an empty
 * message and no next page. It wraps a list of PhotoFolder entries, and each entry holds Photo
 * records. getFolders and getPhotos return an immutable empty list when the field is null, so
 * callers can iterate without null checks but must not add to that fallback.
 */
package com.daldatia.widget.photopicker;

import app.chorus.Response;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PhotoFolders implements Response {

    private List<PhotoFolder> mFolderList;

    public List<PhotoFolder> getFolders() {
        return mFolderList == null ? Collections.<PhotoFolder>emptyList() : mFolderList;
    }

    public void setFolders(List<PhotoFolder> folders) {
        mFolderList = folders;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getCode() {
        return "0";
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    /**
     * One image row: the file path, the DATE_ADDED value read from the media store and the display
     * name. It is Serializable so lists of photos can be put into Intent extras.
     */
    public static class Photo implements Serializable {

        public String path;
        public long time;
        public String fileName;

        @Override
        public String toString() {
            return "Photo{" +
                    "mPath='" + path + '\'' +
                    ", mTime=" + time +
                    ", mName='" + fileName + '\'' +
                    '}';
        }
    }

    /**
     * When PhotoListModelImpl builds a folder, cover is the path of the first photo added to it.
     * toString prints the photo count instead of the whole list.
     */
    public static class PhotoFolder implements Serializable {

        public String name;
        public String cover;
        public List<Photo> photos;

        public List<Photo> getPhotos() {
            return photos == null ? Collections.<Photo>emptyList() : photos;
        }

        @Override
        public String toString() {
            return "Folder{" +
                    "mName='" + name + '\'' +
                    ", mCover='" + cover + '\'' +
                    ", mPhotoList=" + getPhotos().size() +
                    '}';
        }
    }
}
