/*
 * Carries a list of song categories on top of BaseResponse; equality, hashing and the string form
 * depend on that list alone, not on anything inherited.
 */
package song.category;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse;

import java.util.Collections;
import java.util.List;

public final class SongCategory extends BaseResponse {
  private final List<Category> tags;

  public SongCategory() {
    // Starts as an immutable empty list, so getTags is never null for an instance built by this
    // constructor.
    this.tags = Collections.emptyList();
  }

  public List<Category> getTags() {
    return tags;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SongCategory)) {
      return false;
    }
    SongCategory other = (SongCategory) o;
    if (!Intrinsics.areEqual(tags, other.tags)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return tags.hashCode();
  }

  @Override
  public String toString() {
    return "SongCategory(tags=" + tags + ')';
  }
}
