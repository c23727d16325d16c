/*
 * Response carrying one photoAlbumId on top of ToastResponse; equals, hashCode and toString use
 * only that id.
 */
package app.album2;

import app.chorus.ToastResponse;

public final class UpdatePhotoAlbumResult extends ToastResponse {
    private int photoAlbumId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePhotoAlbumResult)) {
            return false;
        }
        return this.photoAlbumId == ((UpdatePhotoAlbumResult) obj).photoAlbumId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so fields inherited from ToastResponse never affect equality
        // or hashing here.
        return this.photoAlbumId;
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("UpdatePhotoAlbumResult(photoAlbumId=");
        return util.ObjectPrinter.finish(sb, this.photoAlbumId, ')');
    }
}
