/*
 * Gson model of a module list reply with four lists under keys a, b, c and d. Every item type
 * extends ModuleItem, whose alternate keys let one class read the a, b and c prefixes, plus d1 for
 * the title. Only the d entries add an integer list id, read from d2.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ModuleList extends BaseResponse2 {
    public static class IdModuleItem extends ModuleItem {
        @SerializedName("d2")
        public int mListId;
    }

    public static class ExtraModuleItem extends ModuleItem {

    }

    public static class PlainModuleItem extends ModuleItem {

    }

    public static class ModuleItem {
        @SerializedName(alternate = {"b2", "c2"}, value = "a2")
        public String mCommand;

        @SerializedName(alternate = {"b3", "c3"}, value = "a3")
        public String mIconAddress;

        @SerializedName(alternate = {"b400", "c400"}, value = "a400")
        public int mIndex;

        @SerializedName(alternate = {"b401", "c401"}, value = "a401")
        public String mSubTitle;

        @SerializedName(alternate = {"b1", "c1", "d1"}, value = "a1")
        public String mTitle;
    }

    @SerializedName("a")
    public List<ModuleItem> mA;

    @SerializedName("d")
    public List<IdModuleItem> mD;

    @SerializedName("b")
    public List<PlainModuleItem> mB;

    @SerializedName("c")
    public List<ExtraModuleItem> mC;
}
