/*
 * Full request addresses, built once when the class is first used, by joining ApiUrls.baseUrl with
 * each call's path. The fields are public and not final, so code may replace one. A later change
 * to baseUrl does not reach the values already built.
 */
package common;

import app.util.ApiUrls;

/**
 * The upload addresses (one per kind of file, which the AWS upload config is asked for by number)
 * and the gift list and room moderation calls that the repository names; each is the server's base
 * address (ApiUrls.baseUrl) and the call's path.
 */
public final class BaseUrls {
    private BaseUrls() {
    }

    /**
     * Audio recording uploads, one field per container format, then the volume variants, mp3 and
     * vcb files.
     */
    public static String UPLOAD_RECORD = ApiUrls.baseUrl + "upload/record";
    public static String UPLOAD_RECORD_WEBM = ApiUrls.baseUrl + "upload/record_webm";
    public static String UPLOAD_RECORD_MP4 = ApiUrls.baseUrl + "upload/record_mp4";
    public static String UPLOAD_RECORD_MPEG = ApiUrls.baseUrl + "upload/record_mpeg";
    public static String UPLOAD_LOW_VOLUME = ApiUrls.baseUrl + "upload/low_volume";
    public static String UPLOAD_HIGH_VOLUME = ApiUrls.baseUrl + "upload/high_volume";
    public static String UPLOAD_MP3 = ApiUrls.baseUrl + "upload/mp3";
    public static String UPLOAD_VCB = ApiUrls.baseUrl + "upload/vcb";
    /**
     * Video recording uploads, one per container format.
     */
    public static String UPLOAD_RECORD_VIDEO_WEBM = ApiUrls.baseUrl + "upload/record_video_webm";
    public static String UPLOAD_RECORD_VIDEO_MP4 = ApiUrls.baseUrl + "upload/record_video_mp4";
    public static String UPLOAD_RECORD_VIDEO_MKV = ApiUrls.baseUrl + "upload/record_video_mkv";
    public static String UPLOAD_RECORD_VIDEO_MPEG = ApiUrls.baseUrl + "upload/record_video_mpeg";
    /**
     * Picture uploads: album, record and video covers with a thumbnail, the watermark and
     * attachments, then vcb_32 and the live room covers.
     */
    public static String UPLOAD_ALBUM_COVER = ApiUrls.baseUrl + "upload/album_cover";
    public static String UPLOAD_COVER = ApiUrls.baseUrl + "upload/cover";
    public static String UPLOAD_COVER_THUMBNAIL = ApiUrls.baseUrl + "upload/cover_thumbnail";
    public static String UPLOAD_VIDEO_COVER = ApiUrls.baseUrl + "upload/video_cover";
    public static String UPLOAD_WATERMARK = ApiUrls.baseUrl + "upload/watermark";
    public static String UPLOAD_ATTACHMENT = ApiUrls.baseUrl + "upload/attachment";
    public static String UPLOAD_VCB_32 = ApiUrls.baseUrl + "upload/vcb_32";
    public static String UPLOAD_LIVE_COVER = ApiUrls.baseUrl + "upload/live_cover";
    public static String UPLOAD_LIVE_LATEST_COVER = ApiUrls.baseUrl + "upload/live_latest_cover";

    /**
     * Not upload targets: the config request, the gift list and the two room moderation calls.
     */
    public static String AWS_UPLOAD_CONFIG = ApiUrls.baseUrl + "upload/aws_config";
    public static String GIFT_LIST = ApiUrls.baseUrl + "gift/list";
    public static String ROOM_BLOCKADE = ApiUrls.baseUrl + "room/remove_blacklist_user";
    public static String ROOM_KICK_OUT = ApiUrls.baseUrl + "room/remove_kick_out_user";
}
