/*
 * Carries the detail of a YouTube song list as a response object: a display image, text and button
 * label, a total count and the list of YouTubeSongItem entries. No constructor or setter in this
 * class assigns the fields, so the getters return null or 0 until something outside sets them.
 * equals, hashCode and toString work on these five fields alone.
 */
package app.jalsara;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

/**
 * YouTube歌单详情数据类
 */
public final class YouTubeSongListDetail extends BaseResponse2 {
    private String showImgUrl;
    private String showContent;
    private String showButton; // 按钮
    /**
     * Kept apart from songList and never checked against its size.
     */
    private int allNum; // 总数
    private List<YouTubeSongItem> songList; // 列表

    public final String getShowImgUrl() {
        return showImgUrl;
    }

    public final String getShowContent() {
        return showContent;
    }

    public final String getShowButton() {
        return showButton;
    }

    public final int getAllNum() {
        return allNum;
    }

    public final List<YouTubeSongItem> getSongList() {
        return songList;
    }

    /**
     * Fields inherited from BaseResponse2 are not compared. Lists match through List.equals, so
     * both must hold equal YouTubeSongItem entries in the same order, each judged by all of that
     * item's fields.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YouTubeSongListDetail)) {
            return false;
        }
        YouTubeSongListDetail detail = (YouTubeSongListDetail) other;
        if (!Intrinsics.areEqual(showImgUrl, detail.showImgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(showContent, detail.showContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(showButton, detail.showButton)) {
            return false;
        }
        if (allNum != detail.allNum) {
            return false;
        }
        return Intrinsics.areEqual(songList, detail.songList);
    }

    /**
     * With every reference field null and allNum 3, the result is ((0 * 31) + 3) * 31 = 93.
     */
    @Override
    public int hashCode() {
        String showImgUrl = this.showImgUrl;
        int i = 0;
        int hashCode = (showImgUrl != null ? showImgUrl.hashCode() : 0) * 31;
        String showContent = this.showContent;
        int hashCode2 = (hashCode + (showContent != null ? showContent.hashCode() : 0)) * 31;
        String showButton = this.showButton;
        if (showButton != null) {
            i = showButton.hashCode();
        }
        // songList gets the same null check as the string fields, so an absent list hashes
        // as 0.
        return ((((hashCode2 + i) * 31) + allNum) * 31) + (songList != null ? songList.hashCode() : 0);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("YouTubeSongListDetail(showImgUrl=");
        sb.append(showImgUrl);
        sb.append(", showContent=");
        sb.append(showContent);
        sb.append(", showButton=");
        sb.append(showButton);
        sb.append(", allNum=");
        sb.append(allNum);
        sb.append(", songList=");
        sb.append(songList);
        sb.append(')');
        return sb.toString();
    }
}
