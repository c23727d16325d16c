package app.song;

import java.util.List;

/**
 * Gift summary built by Song.getVelveRaInfo.
 */
public class VelveRaInfo {

    public int giftCount;
    public List<Object> senderInfoList;
}
