/*
 * An id is valid exactly when ConfigStatus.fromId maps it to a non-null status.
 */
package app.ads;

public final class ValidIdPredicate implements IdVerifier{
  public static final IdVerifier INSTANCE = new ValidIdPredicate();

  @Override
  public final boolean isValid(int id) {

    return ConfigStatus.fromId(id) != null;
  }
}
