package listener;

/**
 * The screen that hosts an album photo's comment list (AlbumThumbCommentDetailActivity); the
 * list's row listeners reach the screen through it.
 */
public interface AlbumActivityBase {
}
