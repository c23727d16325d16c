/*
 * Serializable share entry that exposes its ShareRecord detail and a selected flag.
 */
package app.chorus;

import java.io.Serializable;

public interface ShareItem extends Serializable {
    ShareRecord getDetail();
    boolean isSelected();
}
