package room;

import java.util.List;

public class CharmLevelList {
    public List<Object> mLevels;
}
