/*
 * Shared by LuckyBubble and LuckyBubbleReward: a tint message plus a key.
 */
package app.bubble.sound;

public interface LuckyBubbleItem {

    String getTintMsg();

    String getKey();
}
