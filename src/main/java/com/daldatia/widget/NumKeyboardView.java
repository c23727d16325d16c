/*
 * Turns taps on a twelve-key numeric keypad into Android key codes for one listener. The
 * constructor inflates the keypad layout into this table and walks a fixed list of key ids. For
 * each key it finds, it attaches this view as the click listener, labels digits 1 to 9 from a
 * string array, and hides the back key when a styled attribute is false. onClick maps the tapped
 * view's id to a KeyEvent code and passes it to the listener, if one is set.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import kotlin.text.StringsKt;

import kotlin.collections.ArraysKt;


/** Numeric keypad that reports Android key codes to its listener. */
public final class NumKeyboardView extends TableLayout implements View.OnClickListener {

    /**
     * Receives one KeyEvent code per tap: KEYCODE_0 to KEYCODE_9 for the digit keys, KEYCODE_BACK
     * for key_back and KEYCODE_DEL for key_cancel.
     */
    public interface KeyListener { void onKey(int keyCode); }

    /**
     * May be null; taps are then dropped. setListener and direct assignment have the same effect.
     */
    public KeyListener listener;

    public final void setListener(KeyListener keyListener) { listener = keyListener; }
    public final KeyListener getListener() { return listener; }

    /**
     * The nested checks test the id against key_0, key_1 and so on through key_back, and the first
     * match sends its code. A null view gives a null id, which fails every test, so nothing is
     * sent. Ids that are not in the keypad also send nothing.
     */
    @Override public void onClick(View v) {
        Integer wId = v != null ? v.getId() : null;
        if (wId == null || wId != R.id.key_0) {
            if (wId == null || wId != R.id.key_1) {
                if (wId == null || wId != R.id.key_2) {
                    if (wId == null || wId != R.id.key_3) {
                        if (wId == null || wId != R.id.key_4) {
                            if (wId == null || wId != R.id.key_5) {
                                if (wId == null || wId != R.id.key_6) {
                                    if (wId == null || wId != R.id.key_7) {
                                        if (wId == null || wId != R.id.key_8) {
                                            if (wId == null || wId != R.id.key_9) {
                                                if (wId == null || wId != R.id.key_back) {
                                                    // key_cancel is the last case and sends KEYCODE_DEL,
                                                    // not a cancel code.
                                                    if (wId != null && wId == R.id.key_cancel) {
                                                        KeyListener keyListener = listener;
                                                        if (keyListener != null) {
                                                            keyListener.onKey(KeyEvent.KEYCODE_DEL);
                                                        }
                                                    }
                                                } else {
                                                    // key_back sends KEYCODE_BACK.
                                                    KeyListener keyListener = listener;
                                                    if (keyListener != null) {
                                                        keyListener.onKey(KeyEvent.KEYCODE_BACK);
                                                    }
                                                }
                                            } else {
                                                KeyListener keyListener = listener;
                                                if (keyListener != null) {
                                                    keyListener.onKey(KeyEvent.KEYCODE_9);
                                                }
                                            }
                                        } else {
                                            KeyListener keyListener = listener;
                                            if (keyListener != null) {
                                                keyListener.onKey(KeyEvent.KEYCODE_8);
                                            }
                                        }
                                    } else {
                                        KeyListener keyListener = listener;
                                        if (keyListener != null) {
                                            keyListener.onKey(KeyEvent.KEYCODE_7);
                                        }
                                    }
                                } else {
                                    KeyListener keyListener = listener;
                                    if (keyListener != null) {
                                        keyListener.onKey(KeyEvent.KEYCODE_6);
                                    }
                                }
                            } else {
                                KeyListener keyListener = listener;
                                if (keyListener != null) {
                                    keyListener.onKey(KeyEvent.KEYCODE_5);
                                }
                            }
                        } else {
                            KeyListener keyListener = listener;
                            if (keyListener != null) {
                                keyListener.onKey(KeyEvent.KEYCODE_4);
                            }
                        }
                    } else {
                        KeyListener keyListener = listener;
                        if (keyListener != null) {
                            keyListener.onKey(KeyEvent.KEYCODE_3);
                        }
                    }
                } else {
                    KeyListener keyListener = listener;
                    if (keyListener != null) {
                        keyListener.onKey(KeyEvent.KEYCODE_2);
                    }
                }
            } else {
                KeyListener keyListener = listener;
                if (keyListener != null) {
                    keyListener.onKey(KeyEvent.KEYCODE_1);
                }
            }
        } else {
            KeyListener keyListener = listener;
            if (keyListener != null) {
                keyListener.onKey(KeyEvent.KEYCODE_0);
            }
        }
    }

    /**
     * Only this two-argument constructor exists, so the view is built from XML or with an explicit
     * attribute set.
     */
    public NumKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.NumKeyboardView);
        // Attribute index 0 of the NumKeyboardView styleable defaults to true; when false, the
        // back key is hidden below.
        boolean wAttr = obtainStyledAttributes.getBoolean(0, true);
        // Recycled right after the single read, so the TypedArray must not be used past this
        // point.
        obtainStyledAttributes.recycle();
        setBackgroundColor(0xFFCFD2D7);
        int padding = Utils.dpToPx(context, 5f);
        // The bottom padding is half the other sides; for example, a 5dp value of 15 px gives a
        // bottom of 15 >> 1 = 7.
        setPadding(padding, padding, padding, padding >> 1);
        // Inflating with this view as the root adds the keys as children, which lets findViewById
        // in the loop find them; the loop must run after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_number_keyboard, this);
        // The second argument makes 10 a dip size. One span instance is applied to every label.
        AbsoluteSizeSpan wDimen = new AbsoluteSizeSpan(10, true);
        Resources resources = context.getResources();
        // The position in this array is also the index into the keyboard_number array. key_0 sits
        // at position 9, so it falls outside the labelled range and keeps its layout text.
        Integer[] children = {
                R.id.key_1,
                R.id.key_2,
                R.id.key_3,
                R.id.key_4,
                R.id.key_5,
                R.id.key_6,
                R.id.key_7,
                R.id.key_8,
                R.id.key_9,
                R.id.key_0,
                R.id.key_back,
                R.id.key_cancel};
        // With no Resources the array is null, and no key gets a label.
        String[] strArray = resources != null ? resources.getStringArray(R.array.keyboard_number) : null;
        int index = 0;
        // num always equals index. It is the label index used below.
        int num = 0;
        do {
            int intValue = children[index].intValue();
            int next = num + 1;
            View view = findViewById(intValue);
            // An id missing from the inflated layout is skipped.
            if (view != null) {
                // The hidden back key is INVISIBLE, so it keeps its table cell, and it never gets
                // the click listener.
                if (intValue == R.id.key_back && !wAttr) {
                    view.setVisibility(INVISIBLE);
                } else {
                    view.setOnClickListener(this);
                    /** Only the first nine keys get a label; the part after the line break is drawn smaller. */
                    if (num < 9) {
                        // getOrNull gives null past the end of the array, so a shorter array
                        // leaves the rest of the keys with their layout text.
                        String replace = ArraysKt.getOrNull(strArray, num);
                        if (replace != null) {
                            // A key that is not a TextView keeps whatever content the layout gave
                            // it.
                            TextView textView = view instanceof TextView ? (TextView) view : null;
                            if (textView != null) {
                                SpannableString replaceSpanText = SpannableString.valueOf(replace);
                                // The span runs from just after the first newline to the end,
                                // using flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE). For "2\nABC", indexOf
                                // is 1, so the range is 2 to 5 and "ABC" is drawn at 10dp. With no
                                // newline, indexOf is -1, the start becomes 0, and the whole label
                                // is small.
                                replaceSpanText.setSpan(wDimen, StringsKt.indexOf(replaceSpanText, "\n", 0, false) + 1, replaceSpanText.length(), 33);
                                textView.setText(replaceSpanText);
                            }
                        }
                    }
                }
            }
            // The loop runs exactly 12 times, matching the id array. Adding a key means changing
            // both the array and this bound.
            index++;
            num = next;
        } while (index < 12);
    }

}
