package app.chat.ui;

import androidx.viewpager.widget.ViewPager;

import com.lorvevo.app.kge.chat.activity.UserChatPictureActivity;

import app.chatmodel.ChatMessage;

// 切换图片
public class PicturePageChangeListener implements ViewPager.i_2 {

    public final UserChatPictureActivity activity;

    public PicturePageChangeListener(UserChatPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void R0(int state) {

    }

    @Override
    public void b(int i, float v, int i1) {

    }

    @Override
    public void c(int position) {
        // The index is stored even when out of range; info is shown only for a valid image.
        activity.currentIndex = position;
        if (activity.images != null && position < activity.images.size()) {
            ChatMessage message = activity.images.get(activity.currentIndex);
            activity.showImageInfo(message);
        }
    }
}
