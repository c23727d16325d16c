package share2;

/**
 * WeChatShare.share builds a message only for IMAGE, WEB and MUSIC. For TEXT it returns false
 * before any request is sent.
 */
public enum ShareContentType {
   TEXT,
   IMAGE,
   WEB,
   MUSIC
}
