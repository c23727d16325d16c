/*
 * Carries a thumbnail's image url, its on-screen bounds and an optional video url, returned
 * through the IThumbViewInfo getters b0, z and B0. It implements Parcelable so instances can
 * travel in an Intent or Bundle and be rebuilt through CREATOR.
 */
package com.daldatia.widget.photobrowser;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 缩略图信息
 */
public class ThumbViewInfo implements IThumbViewInfo {

    public String url;
    public Rect bounds;
    public String videoUrl;

    @Override
    public String b0() {
        return url;
    }

    @Override
    public Rect z() {
        return bounds;
    }

    @Override
    public String B0() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.bounds, flags);
        dest.writeString(this.videoUrl);
    }

    public ThumbViewInfo() {
    }

    /**
     * Reads url, bounds and videoUrl in exactly the order writeToParcel writes them. Reordering
     * either side would put the strings and the Rect in the wrong fields.
     */
    public ThumbViewInfo(Parcel in) {
        this.url = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
        this.videoUrl = in.readString();
    }

    public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            return new ThumbViewInfo(source);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
