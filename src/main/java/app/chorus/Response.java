/*
 * Serializable contract for server replies covering success, availability, code, message and
 * paging.
 */
package app.chorus;

import java.io.Serializable;

public interface Response extends Serializable {
  boolean isSuccess();

  boolean isAvailable();

  String getCode();

  String getMessage();

  boolean hasNextPage();
}
