/*
 * Builds a NumKeyboardView in an activity with keyBackEnabled set to false. It clicks three keys,
 * checks the key codes its listener receives, and then checks a key's two-line label and the back
 * key's visibility.
 */
package com.daldatia.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The number pad: digit keys send their key codes, cancel deletes, keys 1 to 9 carry labels. */
@RunWith(AndroidJUnit4.class)
public class NumKeyboardViewTest {

    @Test
    public void keysSendTheirCodesAndCarryTheirLabels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // keyBackEnabled "false" is what makes key_back INVISIBLE at 296.
        NumKeyboardView keyboard = new NumKeyboardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keyBackEnabled, "false").build());
        List<Integer> codes = new ArrayList<>();
        // The listener field is assigned directly; each click passes one KeyEvent key code to it.
        keyboard.listener = codes::add;

        keyboard.findViewById(R.id.key_5).performClick();
        keyboard.findViewById(R.id.key_0).performClick();
        // The cancel key is the delete key: it sends KEYCODE_DEL.
        keyboard.findViewById(R.id.key_cancel).performClick();
        assertEquals(List.of(KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_DEL), codes);

        // A digit key's label is its digit, a newline, then its letters.
        assertEquals("2\nABC", ((TextView) keyboard.findViewById(R.id.key_2)).getText().toString());
        assertEquals(View.INVISIBLE, keyboard.findViewById(R.id.key_back).getVisibility());
    }
}
