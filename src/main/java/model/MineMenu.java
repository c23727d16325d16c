/*
 * Holds a menu's item lists. GroupItem adds nothing to MenuItem, so both carry an index, title,
 * subtitle and command.
 */
package model;

import java.util.List;

public class MineMenu {
    /** The menu's top items. */
    public List<MenuItem> mA;

    public List<MenuItem> mB;

    /** The menu's grouped items. */
    public List<GroupItem> mC;

    public List<GroupItem> mD;

    public static class MenuItem {
        public int mIndex;

        public String mTitle;

        public String mSubTitle;

        public String mCommand;
    }

    public static class GroupItem extends MenuItem {
    }
}
