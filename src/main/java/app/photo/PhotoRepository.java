/*
 * Wraps the photo server calls: likes, comments, status checks, deletion, record flags, ordering,
 * score queries and saving images to the gallery. Most methods follow one path: get the ApiClient
 * singleton, throw NetworkException if NetworkManager reports no network, create the shared
 * client.http if it is null, then send either a GET with a query string or a POST whose body is
 * KCryptor-encrypted key=value text. Replies are parsed either by ApiClient parse methods or by
 * reading the "o" field of a JSON object, where "0" maps to 0. Calls that get a 0 from the server
 * delete the photo's cached "_l" and "_s" files and set the shared cacheInvalidated flag.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import app.account.AccountBindingManager;
import album.AlbumPhoto;
import app.picker.ApiClient;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ByteUtils;
import app.util.ImageUtils;

import com.welrafen.kcrypt.KCryptor;

import app.exception.DataException;
import app.exception.NetworkException;

import java.io.File;
import java.util.List;

import app.net.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.FileUtils;

/**
 * Photo data repository.
 *
 * <p>Requests are sent through {@link ApiClient}; each call first checks
 * that the network is available.
 */
public class PhotoRepository {

    /**
     * Static, so it is shared by every instance. Set to true by checkPhotoStatus, deletePhotos and
     * setPhotoRecord when their result is 0; nothing in this class sets it back to false.
     */
    public static boolean cacheInvalidated;
    /**
     * Copied from client.hasMore after getComments or getCommentPages parses a reply; a
     * DataException leaves the value from the previous call.
     */
    public boolean hasMore;

    public int likePhoto(String photoId, String userId, AlbumPhoto photo)
            throws NetworkException, DataException {

        // The result code and any changes to photo come from client.parseToggleResult.
        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        // client.http lives on the singleton, so the helper created here is reused by every later
        // call on any repository instance.
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        // A null or whitespace-only userId is sent as "0", so "  " becomes "0". Any other value is
        // sent unchanged and untrimmed.
        String encUserId = (userId == null || userId.trim().length() == 0)
                ? "0" : userId;

        try {
            // The whole "photoId=..&userId=.." string is encrypted as one body, and its values are
            // not URL-encoded.
            String response = client.http.sendPostString(
                    ApiUrls.likePhotoUrl,
                    KCryptor.encrypt(
                            ("photoId=" + photoId + "&userId=" + encUserId).getBytes()));

            return client.parseToggleResult(response, photo);
        } catch (Exception e) {
            // The cause is dropped. Send, encryption and parse failures all reach the caller as a
            // bare DataException.
            throw new DataException();
        }
    }

    public int submitComment(String photoId, String authorId, String text)
            throws NetworkException, DataException {
        // Delegates entirely to ApiClient.postReply with "0" for the two middle arguments; unlike
        // its neighbours, it does no network check or http setup of its own.
        return ApiClient.getInstance()
                .postReply(photoId, authorId, "0", "0", text);
    }

    // ── Photo admin ───────────────────────────────────────────────────────────

    /**
     * Queries the status of a photo.  When the server answers 0 the cached
     * files of the photo are removed.
     */
    public int checkPhotoStatus(String photoId) throws NetworkException {
        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        // An empty reply, or any exception below, leaves status at 1, so a failed check never
        // evicts the cache.
        int status = 1; // default when the response is empty or fails
        try {
            // The photo id is parsed to an int and converted to raw bytes. Those bytes, not a
            // key=value string, are what gets encrypted.
            byte[] idBytes = ByteUtils.intToBytes(
                    AppUtils.parseIntSafe(photoId), false);
            String result = client.http.sendPostString(
                    ApiUrls.photoStatusUrl,
                    KCryptor.encrypt(idBytes));

            if (result != null && result.trim().length() > 0) {
                // A non-numeric reply throws NumberFormatException, which the catch below logs, so
                // status stays 1.
                status = Integer.parseInt(result.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 0: evict the cached files
        if (status == 0) {
            // The flag is set before the deletes, whether or not either cached file exists.
            cacheInvalidated = true;
            // The cached large image lives at storage root + albumDir + "/" + photoId + "_l" and
            // the thumbnail at the same path with "_s"; the delete() results are ignored.
            File large = new File(
                    FileUtils.getStorageRoot() + AppUtils.albumDir
                            + "/" + photoId + "_l");
            if (large.exists()) {
                large.delete();
            }
            File thumb = new File(
                    FileUtils.getStorageRoot() + AppUtils.albumDir
                            + "/" + photoId + "_s");
            if (thumb.exists()) {
                thumb.delete();
            }
        }
        return status;
    }

    public int deletePhotos(String userId, int albumId, String photoId)
            throws NetworkException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        int result = 1; // default: failure
        try {
            // photoIdList carries the single photoId, and isAll=0 is always sent.
            byte[] response = client.http.sendPostBytes(
                    ApiUrls.deletePhotosUrl,
                    KCryptor.encrypt((
                            "userId=" + userId
                                    + "&photoAlbumId=" + albumId
                                    + "&isAll=0"
                                    + "&photoIdList=" + photoId).getBytes()));

            try {
                // Only an "o" equal to the string "0" gives success: {"o":"0"} gives 0, while
                // {"o":"1"} or a missing "o" keeps 1.
                String xml = AppUtils.getDecryptedString(response);
                org.json.JSONObject json = new org.json.JSONObject(xml);
                if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                    result = 0;
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } catch (Exception e) {
            // Request and decryption errors are only logged, so this method reports failure as 1
            // rather than throwing DataException.
            e.printStackTrace();
        }

        // Evict on-disk cache after a successful delete
        if (result == 0) {
            cacheInvalidated = true;
            File large = new File(
                    FileUtils.getStorageRoot() + AppUtils.albumDir
                            + "/" + photoId + "_l");
            if (large.exists()) {
                large.delete();
            }
            File thumb = new File(
                    FileUtils.getStorageRoot() + AppUtils.albumDir
                            + "/" + photoId + "_s");
            if (thumb.exists()) {
                thumb.delete();
            }
        }
        return result;
    }

    // ── Photo record ──────────────────────────────────────────────────────────

    /**
     * Sets the record flag of a photo.
     *
     * @param photoId    photo identifier
     * @param userId     owner's user ID
     * @param isFavorite {@code true} sends is_record=1, {@code false} sends is_record=2
     */
    public int setPhotoRecord(String photoId, String userId, boolean isFavorite)
            throws NetworkException {

        ApiClient client = ApiClient.getInstance();
        // The login id is read before the network check and sent as cur_user_id.
        String loginId = AccountBindingManager.getInstance().getLoginId();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        // Unlike the POST methods, the parameters travel unencrypted in the query string;
        // isFavorite maps to is_record 1 (true) or 2 (false).
        String url = ApiUrls.photoRecordUrl
                + "?user_id=" + userId
                + "&cur_user_id=" + loginId
                + "&id=" + photoId
                + "&is_record=" + (isFavorite ? 1 : 2);

        // Every path below assigns status again, so this starting value is never returned as is.
        int status = 2; // kept only when the server answers "2"
        try {
            String xml = client.http.sendGetString(url);
            if (xml != null && xml.length() > 0) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(xml);
                    if (!json.isNull("o")) {
                        // "0" maps to 0, "1" to 1 and "2" to 2, and any other string maps to 1.
                        // For example, {"o":"2"} gives 2 and {"o":"5"} gives 1.
                        status = "0".equals(json.getString("o")) ? 0
                                : ("1".equals(json.getString("o"))) ? 1
                                : ("2".equals(json.getString("o"))) ? 2 : 1;

                    } else {
                        // A reply without "o", or with a null "o", counts as failure.
                        status = 1;
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    status = 1;
                }
            } else {
                // A null or empty reply is treated as failure, without any parsing.
                status = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 1;
        }

        // Only 0 evicts the cache; both 1 and 2 leave the cached files in place.
        if (status == 0) {
            cacheInvalidated = true;
            File large = new File(
                    FileUtils.getStorageRoot() + AppUtils.albumDir
                            + "/" + photoId + "_l");
            if (large.exists()) {
                large.delete();
            }
            File thumb = new File(
                    FileUtils.getStorageRoot() + AppUtils.albumDir
                            + "/" + photoId + "_s");
            if (thumb.exists()) {
                thumb.delete();
            }
        }
        return status;
    }

    // ── Comment admin ──────────────────────────────────────────────────────────

    public int deleteComment(String commentId)
            throws NetworkException, DataException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        try {
            // Send and encryption errors escape to the outer catch as DataException, while
            // malformed JSON is caught inside and gives 1.
            String response = client.http.sendPostString(
                    ApiUrls.deleteCommentUrl,
                    KCryptor.encrypt(("photoCommentId=" + commentId).getBytes()));

            if (response != null && response.length() > 0) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                        return 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on an empty reply, on bad JSON, or when "o" is missing or not "0".
            return 1;
        } catch (Exception e) {
            throw new DataException();
        }
    }

    // ── Photo / list queries ───────────────────────────────────────────────────

    public int getPhotoInfo(String photoId, String userId, AlbumPhoto out)
            throws NetworkException, DataException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        // Same blank-userId rule as likePhoto, but here the values go into a GET query string.
        String encUserId = (userId == null || userId.trim().length() == 0)
                ? "0" : userId;
        String url = ApiUrls.photoInfoUrl
                + "?photoId=" + photoId + "&userId=" + encUserId;
        try {
            // parseItemDetail fills out and supplies the return code; any failure becomes
            // DataException.
            return client.parseItemDetail(client.http.sendGetString(url), out);
        } catch (Exception e) {
            throw new DataException();
        }
    }

    public List getComments(String photoId, int page)
            throws NetworkException, DataException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        String url = ApiUrls.commentsUrl
                + "?photoId=" + photoId + "&page=" + page;
        List result;
        try {
            // hasMore is only updated once this parse succeeds, and it reads whatever
            // client.hasMore holds after the parse.
            result = client.parseCommentList(client.http.sendGetString(url));
        } catch (Exception e) {
            throw new DataException();
        }
        hasMore = client.hasMore;
        return result;
    }

    public List getCommentPages(String photoId, int page)
            throws NetworkException, DataException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        String url = ApiUrls.commentPagesUrl
                + "?photoId=" + photoId + "&page=" + page;
        List result;
        try {
            // Same flow as getComments, but against commentPagesUrl with parseCommentListSimple.
            result = client.parseCommentListSimple(client.http.sendGetString(url));
        } catch (Exception e) {
            throw new DataException();
        }
        hasMore = client.hasMore;
        return result;
    }

    // ── Image save to gallery ──────────────────────────────────────────────────

    /**
     * Save a remote image to the device's photo gallery.
     * Uses the on-disk cache when available; falls back to a fresh download.
     *
     * @param userId    prefix of the saved file name
     * @param cacheUrl  location of the cached image
     * @param dlUrl     download URL, also used in the saved file name
     * @return 0 on success, 1 on failure
     */
    public int saveImageToGallery(String userId, String cacheUrl,
                                   String dlUrl, Context ctx)
            throws NetworkException {

        // The network is checked even when the image is found in the cache, so a cached save still
        // fails offline.
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }

        boolean success = true;
        // The cached copy is tried first, using cacheUrl directly as the location.
        Drawable drawable = ImageUtils.loadDrawable(cacheUrl);

        if (drawable != null) {
            // The cast assumes a BitmapDrawable. Any other Drawable type throws
            // ClassCastException, which is not caught here.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The insertImage result decides success, so a failed gallery write on this path
            // reports failure.
            success = MediaStore.Images.Media.insertImage(
                    ctx.getContentResolver(), bitmap,
                    userId + "_" + FileUtils.encodeOrEmpty(dlUrl) + ".png", "") != null;
        } else {
            // Fallback: network download when local cache is empty
            success = false;
            // A fresh NetworkManager is used here, not the shared client.http.
            NetworkManager network = new NetworkManager();
            try {
                // A download failure is only logged. drawable stays null, so success stays false
                // and the method returns 1.
                drawable = network.downloadDrawable(dlUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The saved name is userId + "_" + encodeOrEmpty(dlUrl) + ".png", with an empty
                // description; a null insertImage result means failure.
                success = MediaStore.Images.Media.insertImage(
                        ctx.getContentResolver(), bitmap,
                        userId + "_" + FileUtils.encodeOrEmpty(dlUrl) + ".png", "") != null;
            }
        }

        return success ? 0 : 1;
    }

    /**
     * Save a locally-cached large photo to the device's photo gallery.
     *
     * @param userId    user identifier (used in the saved filename)
     * @param cacheUrl  cache URL used to locate the local file
     * @return 0 on success, 1 on failure
     */
    public int saveCachedImage(String userId, String cacheUrl, Context ctx)
            throws NetworkException {

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }

        boolean success = true;
        // The cache path mirrors the eviction paths, but uses the encoded cacheUrl plus "_l"
        // instead of a photo id.
        Drawable drawable = ImageUtils.loadDrawable(
                FileUtils.getStorageRoot() + AppUtils.albumDir
                        + "/" + FileUtils.encodeOrEmpty(cacheUrl) + "_l");

        if (drawable != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            success = MediaStore.Images.Media.insertImage(
                    ctx.getContentResolver(), bitmap,
                    userId + "_" + FileUtils.encodeOrEmpty(cacheUrl) + ".png", "") != null;
        } else {
            // Fallback: network download when local cache is absent
            success = false;
            NetworkManager network = new NetworkManager();
            try {
                // On a cache miss, cacheUrl itself is downloaded as the image URL.
                drawable = network.downloadDrawable(cacheUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The file name is built from cacheUrl rather than a separate download URL.
                success = MediaStore.Images.Media.insertImage(
                        ctx.getContentResolver(), bitmap,
                        userId + "_" + FileUtils.encodeOrEmpty(cacheUrl) + ".png", "") != null;
            }
        }

        return success ? 0 : 1;
    }

    public int queryPhotoScore(String photoId, String userId, AlbumPhoto out)
            throws NetworkException, DataException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        String encUserId = (userId == null || userId.trim().length() == 0)
                ? "0" : userId;
        try {
            // This is the same encrypted photoId/userId body as likePhoto, sent to photoScoreUrl.
            String response = client.http.sendPostString(
                    ApiUrls.photoScoreUrl,
                    KCryptor.encrypt(("photoId=" + photoId + "&userId=" + encUserId).getBytes()));

            // The result code and any fields set on out come from client.parseFollowResult.
            return client.parseFollowResult(response, out);
        } catch (Exception e) {
            throw new DataException();
        }
    }

    // ── Photo reorder ──────────────────────────────────────────────────────────

    public int setPhotoOrder(String userId, String photoIds)
            throws NetworkException, DataException {

        ApiClient client = ApiClient.getInstance();

        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (client.http == null) {
            client.http = new NetworkManager();
        }

        try {
            // photoIds is sent unchanged as orderStr, and its format is left to the caller.
            String response = client.http.sendPostString(
                    ApiUrls.photoOrderUrl,
                    KCryptor.encrypt(("userId=" + userId + "&orderStr=" + photoIds).getBytes()));

            // Failure (1) is the default; only an "o" of "0" switches it to 0, while bad JSON is
            // logged and keeps 1.
            int result = 1;
            if (response != null && response.length() > 0) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                        result = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        } catch (Exception e) {
            // Only send or encryption errors land here, because JSON errors are handled inside.
            throw new DataException();
        }
    }
}
