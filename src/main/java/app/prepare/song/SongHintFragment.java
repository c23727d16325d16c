/*
 * Shows a hint text in one TextView, chosen by mode, and for songType 1 also by whether a headset
 * is plugged in. The song name, singer, mode and songType are public fields read from saved state
 * in onPreCreate. Headset changes call updateTip again with the stored mode, so the hint follows
 * the headset while the view exists.
 */
package app.prepare.song;

import android.os.Bundle;
import android.text.Html;

import com.daldatia.base.BaseViewPresenter;
import com.lorvevo.app.kge.R;
import com.welrafen.kaudio.KAudio;

import java.util.Locale;

public class SongHintFragment extends BaseViewPresenter implements KAudio.HeadSetStateListener {
    /**
     * updateTip picks by index: 3 for mode 6, 0 or 5 for mode 3, and 4 for mode 7.
     */
    public int[] stringIds = new int[]{
            R.string.prepare_song_10, R.string.prepare_song_11,
            R.string.prepare_song_04, R.string.prepare_song_05,
            R.string.prepare_song_06, R.string.prepare_song_03};


    public String songName;
    public String singer;
    public int mode;

    public int songType = 0;

    /**
     * Example: mode 3 with songType 1 and a headset plugged in shows stringIds[0]. Unplugged, or
     * with another songType, it shows stringIds[5]. Any mode other than 3, 6 or 7 leaves the text
     * unchanged. mode is stored first so that onStateChanged can reuse it.
     */
    public void updateTip(int mode) {
        this.mode = mode;
        switch (mode) {
            case 6:
                viewDelegate.setTextResource(R.id.prepare_song_content_2_tv1, stringIds[3]);
                break;
            case 3:
                int resId = (songType == 1) && KAudio.isHeadSetOn() ? stringIds[0] : stringIds[5];
                viewDelegate.setTextResource(R.id.prepare_song_content_2_tv1, resId);
                break;
            case 7:
                // The format string receives the singer first and the song name second. The result
                // is parsed as HTML before it is shown.
                setViewText(R.id.prepare_song_content_2_tv1, Html.fromHtml(String.format(Locale.getDefault(), getString(stringIds[4]), singer, songName)));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_song_content_2;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // Without saved state the fields keep their initial values, including mode 0, for which
        // updateTip sets no text. With saved state, a missing mode falls back to 3.
        if (savedInstanceState != null) {
            songName = savedInstanceState.getString("songName", "");
            singer = savedInstanceState.getString("singer", "");
            mode = savedInstanceState.getInt("mode", 3);
            songType = savedInstanceState.getInt("songType", 0);
        }
    }

    @Override
    public void onContentViewCreated() {
        // The listener is registered only for songType 1. onDestroyView removes it under the same
        // check, so the two stay paired.
        if (songType == 1) KAudio.addHeadSetStateListener(this);
        updateTip(mode);
    }

    @Override
    public void onStateChanged(boolean plugged) {
        // plugged is not read, because updateTip asks KAudio.isHeadSetOn directly.
        updateTip(mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (songType == 1) KAudio.removeHeadSetStateListener(this);
    }
}
