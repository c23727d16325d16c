/*
 * Adds a song-name search box on top of the hint behaviour of SongHintFragment. The field starts
 * unfocusable. A tap makes it focusable and opens the keyboard, and the search key drops focus and
 * hides the keyboard. Each text change shows or hides the clear button and copies the text into
 * the song held by the PrepareSongFragment behind callback. clearInput returns the field to its
 * empty, unfocused state.
 */
package app.prepare.song;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.UiHelpers;

import app.audio3.Utils;

import com.daldatia.page.kuro.prepare2.PrepareSongFragment;
import com.lorvevo.app.kge.R;
import com.welrafen.kaudio.KAudio;

public class SearchInputFragment extends SongHintFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    public EditText editText;
    public View clearButton;

    /**
     * Declared as the empty SearchCallback interface, but onTextChanged casts it to
     * PrepareSongFragment, so any non-null value must be one.
     */
    public SearchCallback callback;


    /**
     * Clearing the text fires onTextChanged with an empty string. When callback is set, that hides
     * the clear button and sets the song name to "".
     */
    public void clearInput() {
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.getText().clear();
    }

    public interface SearchCallback {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_song_content_3;
    }

    /**
     * Repeats the headset registration and tip update of SongHintFragment.onContentViewCreated,
     * which it replaces, then wires the text field. The inherited onDestroyView undoes the
     * registration.
     */
    @Override
    public void onContentViewCreated() {
        if (songType == 1) KAudio.addHeadSetStateListener(this);
        updateTip(mode);

        editText = findViewById2(R.id.edit_text);
        clearButton = findViewById2(R.id.clear_iv);
        // The text is set before the watcher is attached, so this initial value does not reach
        // onTextChanged or the song.
        editText.setText(songName);
        editText.setHint(getString(R.string.cappella_song));
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);

        // Places the cursor after any restored song name.
        if (editText != null && editText.getText() != null)
            editText.setSelection(editText.getText().length());
        // The field starts out focusable only on click. The click handler turns focus on and opens
        // the keyboard through UiHelpers.showKeyboard.
        viewDelegate.setOnClickListeners(this, R.id.edit_text, R.id.clear_iv);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_text) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            UiHelpers.showKeyboard(editText, getContext());
        } else if (id == R.id.clear_iv) {
            // Hides the button at once. The clear() that follows also reaches onTextChanged, which
            // hides it again when callback is set.
            clearButton.setVisibility(View.GONE);
            editText.clearFocus();
            editText.getText().clear();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is consumed. Any other action returns false and gets the default
        // editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            UiHelpers.hideKeyboard(editText, getContext());
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no callback, nothing is updated, including the clear button.
        if (Utils.isNull(callback)) return;
        if (s.length() == 0) {
            clearButton.setVisibility(View.GONE);

            ((PrepareSongFragment) callback).song.setSongName("");
        } else {
            clearButton.setVisibility(View.VISIBLE);
            // Moves the cursor back to the end after every change.
            editText.setSelection(s.length());

            ((PrepareSongFragment) callback).song.setSongName(s.toString());
        }
    }
}
