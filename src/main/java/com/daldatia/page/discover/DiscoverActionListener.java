/*
 * Callback contract the discover list adapter calls when a row's singer, follow, play/pause or
 * "more" control is used.
 */
package com.daldatia.page.discover;

import app.chorus.ChannelPage;

public interface DiscoverActionListener {
    void onSingerClick(int id);
    void onFollowClick(ChannelPage.FollowItem item);
    void onPlayPauseClick(ChannelPage.PlayingItem item);
    void onMoreClick(int typeMore);
    void onItemUpdated(ChannelPage.LimitedItem item, int operateType);
}
