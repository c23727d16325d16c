/*
 * Holds one song category as three strings (a tag, an image path and a display name) and gives it
 * value semantics: equals, hashCode and toString are all built from those three fields.
 */
package song.category;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
  private final String tag;
  private final String img;

  private final String tagName;

  /**
   * Sets every field to an empty string, so the getters never return null for an instance made
   * here.
   */
  public Category() {
    this.tag = "";
    this.img = "";
    this.tagName = "";
  }

  public String getImg() {
    return img;
  }

  public String getTag() {
    return tag;
  }

  public String getTagName() {
    return tagName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Category)) {
      return false;
    }
    Category other = (Category) o;
    if (!Intrinsics.areEqual(tag, other.tag)) {
      return false;
    }
    if (!Intrinsics.areEqual(img, other.img)) {
      return false;
    }
    if (!Intrinsics.areEqual(tagName, other.tagName)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Computes (tag * 31 + img) * 31 + tagName over the field hashes, the same fields equals
    // compares.
    int result = tag.hashCode() * 31;
    result = (img.hashCode() + result) * 31;
    return tagName.hashCode() + result;
  }

  @Override
  public String toString() {
    return "Category(tag=" + tag + ", img=" + img + ", tagName=" + tagName + ')';
  }
}
