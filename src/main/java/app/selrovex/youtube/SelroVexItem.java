/*
 * Shared contract of the local, net and new song book entries; being Serializable lets lists of
 * them travel as Intent extras.
 */
package app.selrovex.youtube;

import java.io.Serializable;

public interface SelroVexItem extends Serializable {

    public static final class SelroVexItemUtils {
        public static boolean isStatusTwo(SelroVexItem item) {
            return 2 == item.getStatus();
        }
    }

    int getId();

    String getImg();

    String getName();

    int getNum();

    int getStatus();

    boolean isSwipeEnabled();

    void setName(String name);

    void setNum(int num);
}
