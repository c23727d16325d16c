/*
 * Holds an album section: a title, a number, the AlbumInfo entries and an empty-state message, all
 * fixed by the constructor. toItemList turns the entries into AlbumPhoto objects for callers that
 * work with that type. Equality and hashing cover all four fields, including an element-by-element
 * comparison of the album list.
 */
package app.member;

import album.AlbumPhoto;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import util.ObjectPrinter;

public final class PhotoInfo {
    public final List<AlbumInfo> albumInfo;
    public final String noMessage;
    public final Integer overNum;
    public final String photoTitle;

    public PhotoInfo(String photoTitle, Integer overNum, List<AlbumInfo> albumInfo, String noMessage) {
        this.photoTitle = photoTitle;
        this.overNum = overNum;
        this.albumInfo = albumInfo;
        this.noMessage = noMessage;
    }

    /**
     * Builds a new ArrayList on every call, so callers may change it without touching albumInfo. A
     * null albumInfo yields an empty list rather than null.
     */
    public final List<AlbumPhoto> toItemList() {
        ArrayList<AlbumPhoto> arrayList = new ArrayList<>();
        List<AlbumInfo> list = this.albumInfo;
        if (list != null) {
            // Produces one AlbumPhoto per entry in list order, so three entries give three photos,
            // and the small and big URLs go to thumbUrl and photoUrl respectively.
            for (AlbumInfo albumInfo : list) {
                AlbumPhoto albumPhoto = new AlbumPhoto();
                // String.valueOf turns id 42 into "42". A missing id becomes the text "null",
                // because the boxed null goes through the Object overload.
                albumPhoto.photoId = String.valueOf(albumInfo.getPhotoId());
                albumPhoto.thumbUrl = albumInfo.getSmallUrl();
                albumPhoto.photoUrl = albumInfo.getBigUrl();
                albumPhoto.createTime = albumInfo.getCreateTime();
                arrayList.add(albumPhoto);
            }
        }
        return arrayList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhotoInfo)) {
            return false;
        }
        PhotoInfo photoInfo = (PhotoInfo) other;
        if (!Intrinsics.areEqual(this.photoTitle, photoInfo.photoTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overNum, photoInfo.overNum)) {
            return false;
        }
        // Lists are compared element by element through AlbumInfo.equals, so two sections with the
        // same entries in a different order are not equal.
        if (!Intrinsics.areEqual(this.albumInfo, photoInfo.albumInfo)) {
            return false;
        }
        return Intrinsics.areEqual(this.noMessage, photoInfo.noMessage);
    }

    @Override
    public int hashCode() {
        String photoTitle = this.photoTitle;
        int result = (photoTitle == null ? 0 : photoTitle.hashCode()) * 31;
        Integer overNum = this.overNum;
        result = (result + (overNum == null ? 0 : overNum.hashCode())) * 31;
        List<AlbumInfo> albumInfo = this.albumInfo;
        result = (result + (albumInfo == null ? 0 : albumInfo.hashCode())) * 31;
        String noMessage = this.noMessage;
        return result + (noMessage != null ? noMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PhotoInfo(photoTitle=");
        sb.append(this.photoTitle);
        sb.append(", overNum=");
        sb.append(this.overNum);
        sb.append(", albumInfo=");
        sb.append(this.albumInfo);
        sb.append(", noMessage=");
        return ObjectPrinter.finish(sb, this.noMessage, ')');
    }
}
