/*
 * Adds an integer count and an untyped object list to the base response fields.
 */
package app.chorus;

import java.util.List;

public class CountedListResponse extends BaseResponse2 {
  public int mCount;
  public List<Object> mObjects;
}
