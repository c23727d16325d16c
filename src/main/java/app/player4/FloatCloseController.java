/*
 * Handles touches on a floating player window and routes them to the online player. onTouch
 * records where a press starts, resets three shared gesture flags, and marks the gesture as a drag
 * once it moves more than 25 pixels. onLongClick and onClick read those flags, so a drag does
 * neither, a long press shows a close toast and shuts the player, and a plain tap on the window
 * reopens the current recording. The play/pause and close buttons act directly. The listener must
 * be an OnlinePlayerManager, since every action casts it to that type.
 */
package app.player4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.ActivityHolder;
import app.ads.ScreenSupport;

import app.playback.FloatViewListener;
import app.playback.PlaybackListener2;

import app.online.OnlinePlayerManager;

import app.song.SongUploadInfo;

import app.util.DialogUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

public class FloatCloseController implements View.OnTouchListener,
        View.OnClickListener, View.OnLongClickListener,
        PlaybackListener2{

    /**
     * listener may be null; every player action then does nothing, though a long press still shows
     * its toast.
     */
    public FloatCloseController(FloatViewListener listener) {
        this.listener = listener;
    }

    public FloatViewListener listener = null;
    /**
     * Press position in view coordinates, set on ACTION_DOWN and used as the origin of the drag
     * distance.
     */
    public float downX;
    public float downY;
    /**
     * dragged, toastShown and clicked describe only the current gesture; all three are cleared on
     * each ACTION_DOWN.
     */
    public boolean dragged = false;
    public boolean toastShown = false;
    public boolean clicked = false;
    public void showFloatView() {
        handler.sendEmptyMessage(2);
    }

    public void hideFloatView() {
        handler.sendEmptyMessage(1);
    }

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public final void closePlayer() {
        if(listener!=null) {
            ((OnlinePlayerManager) listener).release(true);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_pause_iv) {
            if(listener!=null) {
                ((OnlinePlayerManager) listener).togglePlayState();
            }
        } else if (id == R.id.close_iv) {
            closePlayer();
        }  else {
            // Because onLongClick returns false, a long press that showed the close toast still
            // delivers a click when the finger lifts; this check keeps that click from reopening
            // the player.
            if(!toastShown)
            {
                if(!dragged)
                {
                    clicked = true;
                    if(listener!=null) {
                        OnlinePlayerManager opm = (OnlinePlayerManager) listener;
                        if(opm.currentRec!=null)
                        {
                            // The foreground activity is the starting context; a tap that was a
                            // drag or followed the close toast never gets here.
                            opm.playAndOpen(ActivityHolder.getInstance().getCurrentActivity(), opm.currentRec);
                        }

                    }
                }
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A drag never counts as a long press, so moving the window can't close the player.
        if(!dragged)
        {
            if(clicked)
            {

            }
            else
            {
                toastShown = true;
                // The toast content is inflated with no parent, so its root layout parameters are
                // dropped and the padding set below is in raw pixels.
                LayoutInflater inflater = (LayoutInflater) HeroApplication.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View toast = inflater.inflate(R.layout.custom_toast3,null);
                ImageView img = (ImageView)toast.findViewById(R.id.img);
                toast.setPadding(20, 20, 20, 20);

                img.setVisibility(View.VISIBLE);
                img.setBackgroundResource(R.drawable.online_player_close_window);

                // One shared Toast is created on first use and kept, with centre gravity and long
                // duration; later long presses only swap in a fresh view before showing it.
                if(DialogUtils.toast == null)
                {
                    DialogUtils.toast = new Toast(HeroApplication.instance);
                    DialogUtils.toast.setGravity(Gravity.CENTER, 0, 0);
                    DialogUtils.toast.setDuration(Toast.LENGTH_LONG);
                }
                DialogUtils.toast.setView(toast);
                DialogUtils.toast.show();
                // The player closes in the same callback, right after the toast is shown.
                closePlayer();
            }

        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is compared unmasked, so pointer-down and pointer-up events from extra
        // fingers match no case and fall through to return false.
        int action = event.getAction();
        int tx = (int) event.getRawX();
        int ty = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                toastShown = false;
                clicked = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Straight-line distance from the press point: a press at (10, 10) moved to (30,
                // 25) gives sqrt(20² + 15²) = 25, which is not over the threshold, so the gesture
                // still counts as a tap.
                float distance = (float)Math.sqrt((x - downX)*(x - downX) + (y - downY)*(y - downY));
                if(distance > 25)
                {
                    dragged = true;
                    // 移动悬浮窗：此处总是抛出空指针异常
                    throw new NullPointerException();
                }
                // Moves under the threshold are consumed here, so the view's own touch handling
                // never sees them; down and up return false so the view still runs its click and
                // long-press detection.
                return true;
            case MotionEvent.ACTION_UP:
                if(dragged)
                {
                    int[] pos = new int[2];
                    v.getLocationOnScreen(pos);

                    int viewX = pos[0];
                    int viewY = pos[1];

                    Bitmap blueBmp = BitmapFactory.decodeResource(HeroApplication.instance.getResources(), R.drawable.bg_play);
                    int onscreenHeight =  (blueBmp.getHeight());
                    int centerY = viewY;
                    //计算view底部y
                    int bottomY = viewY + onscreenHeight;
                    //获取不能移动区域的高度
                    int toolbarHeight = 80;

                    // 移动悬浮窗：以下每个分支都抛出空指针异常
                    if(centerY - onscreenHeight <= toolbarHeight)
                    {
                        throw new NullPointerException();
                    }
                    else if(bottomY >= (ScreenSupport.unusedOffsetY - toolbarHeight))
                    {
                        throw new NullPointerException();
                    }
                    else
                    {
                        if (viewX >= ScreenSupport.designWidth / 2) {
                            blueBmp.getWidth();
                            throw new NullPointerException();
                        } else {
                            throw new NullPointerException();
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * None of the PlaybackListener2 callbacks take any action in this controller.
     */
    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadFailed() {

    }
    @Override
    public void onPlayingChanged(boolean visible) {
    }

    @Override
    public void onRecReady() {
    }

    @Override
    public void onDuration(int msTime) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRecChanged(SongUploadInfo info) {
    }

    @Override
    public void onProgress(int progress) {
    }
}
