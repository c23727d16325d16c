package share2;

/**
 * WeChatShare.AuthResponse returns null from getDescription, so callers must accept a null
 * description.
 */
public interface AuthResult {
   String getDescription();

   String getId();

   String getName();

   String getState();

   /** The account's e-mail address; none of the sign-in results here carries one. */
   default String getEmail() {
      return null;
   }
}
