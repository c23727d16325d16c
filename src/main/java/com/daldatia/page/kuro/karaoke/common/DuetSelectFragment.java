/*
 * Shows a song's title, singer and lyric view with a two-button choice. It reports the pressed
 * button to the target fragment through onActivityResult and then pops itself off the back stack.
 * The public fields position, lyrics, lyricIndex, songInfo and isSecondRole are read when the view
 * is built, so they must hold values before that point. songInfo can also be restored from saved
 * state. isSecondRole swaps which capability check drives the prompt and shifts the reported code
 * by 5.
 */
package com.daldatia.page.kuro.karaoke.common;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.lorvevo.app.kge.R;

import app.data.PlayerSongInfo;
import app.style.TextViewStyles;
import app.audio3.NotchHelper;
import app.audio3.Utils;

import java.util.List;

public class DuetSelectFragment extends BaseViewPresenter implements View.OnClickListener {

    public int position;
    public List<LyricLine> lyrics;
    public PlayerSongInfo songInfo;
    public int lyricIndex;
    public boolean isSecondRole;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_duet_select;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // Without saved state, songInfo keeps whatever was assigned before; onContentViewCreated
        // dereferences it, so it must be non-null by then.
        if (null != savedInstanceState) {
            songInfo = (PlayerSongInfo) savedInstanceState.getSerializable(PlayerSongInfo.class.getName());
        }
    }

    @Override
    public void onContentViewCreated() {
        NotchHelper.INSTANCE.offsetTopByInset(findViewById2(R.id.duet_select_tv1), Utils.dpToPx(getContext(), 10.0F));

        setViewText(R.id.duet_select_tv1, songInfo.title);
        setViewText(R.id.duet_select_tv3, songInfo.singer);

        LyricView lyricView = (LyricView) findViewById2(R.id.duet_select_lv1);
        lyricView.setCounts(position, 0);
        lyricView.setLyrics(lyrics, lyricIndex);

        TextViewStyles.reset(findViewById2(R.id.duet_select_tv4));
        TextViewStyles.setTextColor(findViewById2(R.id.duet_select_tv4), 0x12FFFFFF);
        TextViewStyles.setTextSize(findViewById2(R.id.duet_select_tv4), Utils.dpToPx(getContext(), 20.0F));

        // The two flags take isDuetCapable and isScoreable in opposite order depending on
        // isSecondRole, so the same song yields a mirrored prompt for the second role.
        boolean duetCapable;
        if (isSecondRole) {
            duetCapable = songInfo.isDuetCapable();
        } else {
            duetCapable = songInfo.isScoreable();
        }
        boolean issuable;
        if (isSecondRole) {
            issuable = songInfo.isScoreable();
        } else {
            issuable = songInfo.isDuetCapable();
        }

        if (issuable || duetCapable) { // 只要有一种合唱功能就可以显示UI
            String promptText1 = getString(duetCapable ? R.string.duet_05 : R.string.duet_04);
            String promptText2 = getString(R.string.duet_06);
            SpannableString prompStr = new SpannableString(promptText1 + " " + songInfo.singer + " " + promptText2);
            // The span runs from the end of promptText1 to the start of promptText2, covering the
            // singer and its two spaces; e.g. with a 5-character first prompt and singer "Ann",
            // characters 5 to 10 are coloured.
            prompStr.setSpan(new ForegroundColorSpan(duetCapable ? 0xFFF6314C : 0xFF4398FB), promptText1.length(), prompStr.length() - promptText2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // span text for color changing

            TextView duetLabel = viewDelegate.getTextView(R.id.duet_select_tv4);
            if (Utils.isNotNull(duetLabel)) {
                duetLabel.setText(prompStr);
                duetLabel.setCompoundDrawablePadding(Utils.dpToPx(getContext(), 3.0F));
                duetLabel.setGravity(Gravity.CENTER_VERTICAL);
                duetLabel.setCompoundDrawablesWithIntrinsicBounds(duetCapable ? R.drawable.duet_02 : R.drawable.duet_01, 0, 0, 0);
            }
            // Only one button is hidden here: tv5 when duetCapable, otherwise tv6; when neither
            // flag holds, both stay as laid out.
            setViewVisible(duetCapable ? R.id.duet_select_tv5 : R.id.duet_select_tv6, false);
        }

        viewDelegate.setOnClickListeners(this, R.id.duet_select_tv5, R.id.duet_select_tv6);
    }

    @Override
    public void onClick(View view) {
        // tv5 reports 6 and tv6 reports 7; for the second role both gain 5, giving 11 and 12, and
        // any other view leaves checked null so the click does nothing.
        Integer checked = null;
        if (view.getId() == R.id.duet_select_tv5) {
            checked = 6;
        } else if (view.getId() == R.id.duet_select_tv6) {
            checked = 7;
        }

        if (Utils.isNotNull(checked)) {
            if (isSecondRole) {
                checked += 5;
            }
            // The page pops even when no target fragment is set, in which case the choice is not
            // delivered anywhere.
            if (null != getTargetFragment()) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), checked, null);
            }
            getParentFragmentManager().popBackStack();
        }
    }
}
