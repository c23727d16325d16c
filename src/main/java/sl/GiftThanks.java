package sl;

import java.util.List;

/**
 * The gift-thanks payload of a chat message, read with Gson from the hex-coded JSON the server
 * sends. The adapter marks where the gift name stands in the message text (startIndex to
 * endIndex, with state set once found) and, for each recipient, where their name stands.
 */
public class GiftThanks {
    private String nickname;
    private String giftName;
    private int limitSongType;
    private List<Recipient> touser;
    private transient int startIndex = -1;
    private transient int endIndex = -1;
    private transient boolean state;

    public String getNickname() {
        return nickname;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getLimitSongType() {
        return limitSongType;
    }

    public List<Recipient> getTouser() {
        return touser;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /** One user the gift was sent to; selectSuccess tells whether the gift reached them. */
    public static class Recipient {
        private String destName;
        private boolean selectSuccess;
        private transient int startIndex = -1;
        private transient int endIndex = -1;

        public String getDestName() {
            return destName;
        }

        public void setDestName(String destName) {
            this.destName = destName;
        }

        public boolean isSelectSuccess() {
            return selectSuccess;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }
    }
}
