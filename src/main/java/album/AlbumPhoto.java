package album;

import java.io.Serializable;

import app.album2.Photo;

/**
 * One photo of a user's album, as the album pages, the photo browsers and the album API pass it
 * between screens (it travels in intents, so it is Serializable). A photo shown from a plain file
 * path carries only that path as its photoUrl.
 */
public class AlbumPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String photoId;
    public String ownerId;
    public String ownerName;
    public String ownerAvatarUrl;
    public String description;
    /** The full-size image. */
    public String photoUrl;
    /** The small image, shown while the full one loads and in grids. */
    public String thumbUrl;
    public String createTime;
    public int likeCount;
    public int commentCount;
    /** The signed-in user has liked this photo. */
    public boolean thumbedUp;
    /** The details (description, counts, owner) are fetched already. */
    public boolean detailLoaded;

    public AlbumPhoto() {
    }

    public AlbumPhoto(String photoId, String photoUrl, String thumbUrl, String ownerId, boolean detailLoaded) {
        this.photoId = photoId;
        this.photoUrl = photoUrl;
        this.thumbUrl = thumbUrl;
        this.ownerId = ownerId;
        this.detailLoaded = detailLoaded;
    }

    /** A photo of the album list, its address joined to the small and big image bases. */
    public AlbumPhoto(Photo photo, String smallBase, String bigBase, String ownerId) {
        this.photoId = photo.getId();
        this.photoUrl = bigBase + photo.getUrl();
        this.thumbUrl = smallBase + photo.getUrl();
        this.ownerId = ownerId;
        this.likeCount = photo.getLikeCount();
        this.commentCount = photo.getCommentCount();
    }

    public boolean isLoaded() {
        return detailLoaded;
    }
}
