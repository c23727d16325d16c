/*
 * Follows the chat picture pager: on each page selection it records the position as the activity's
 * currentIndex and shows that picture's message info; the scroll callbacks do nothing.
 */
package app.chat.ui;

import androidx.viewpager.widget.ViewPager;

import com.lorvevo.app.kge.chat.activity.UserChatPictureActivity;

import app.chatmodel.ChatMessage;

// 切换图片
public class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

    public final UserChatPictureActivity activity;

    public PicturePageChangeListener(UserChatPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the bounds check, so currentIndex follows the pager even when images is
        // null or shorter and no info is shown.
        activity.currentIndex = position;
        // The index is checked against the list size; e.g. with 3 images, position 3 shows
        // nothing.
        if (activity.images != null && position < activity.images.size()) {
            ChatMessage message = activity.images.get(activity.currentIndex);
            activity.showImageInfo(message);
        }
    }
}
