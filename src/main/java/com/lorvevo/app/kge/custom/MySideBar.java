/*
 * A vertical letter index: onDraw splits the view's height into equal rows, one per entry of
 * letters, and dispatchTouchEvent maps the finger's y onto the same rows. Each time the finger
 * enters a new row, both listeners hear that letter; lifting or cancelling hides the hint and
 * forgets the row.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index down the side of the singer and song lists: draws its letters top to bottom and
 * tells the listener which letter the finger is on.
 */
public class MySideBar extends View {

    /** Scrolls a list to the letter touched. */
    public interface OnTouchingLetterChangedListener {
        void scrollToLetter(String letter);
    }

    /** Scrolls to the letter touched and shows it large while the finger is down. */
    public interface OnLetterChangedListener {
        void onLetterSelected(String letter);

        void showLetterHint(String letter);

        void hideLetterHint();
    }

    private static final String[] ALPHABET = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public String[] letters = ALPHABET;
    public int letterIndexType = 0;
    /**
     * Row under the finger, or -1 when there is none; moves within the same row send nothing
     * again.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener touchingListener;
    private OnLetterChangedListener letterListener;

    public MySideBar(Context context) {
        this(context, null);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String[] getLetterArray() {
        return letters;
    }

    /** Type 0 is the "#" and A to Z index. */
    public void setLetterIndexType(int type) {
        letterIndexType = type;
        letters = ALPHABET;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        touchingListener = listener;
    }

    /**
     * Overloaded by parameter type: the argument's interface decides which listener is set, and
     * both can be set together.
     */
    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.length == 0) {
            return;
        }
        // A 540 px view with 27 letters gives 20 px rows; the baseline at three quarters of a row
        // puts row 0's text at y 15 and row 1's at 35.
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Also keeps a zero height out of the division below. Returning true without calling super
        // consumes every event, so no touch or click listener on this view runs.
        if (letters == null || letters.length == 0 || getHeight() == 0) {
            return true;
        }
        // y 100 in a 540 px view gives 100 / 540 * 27 = 5, the E row. A y less than one row above
        // the top truncates toward zero to row 0, and a y past the bottom is dropped by the check
        // below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (letterListener != null) {
                letterListener.hideLetterHint();
            }
            return true;
        }
        if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            String letter = letters[index];
            if (touchingListener != null) {
                touchingListener.scrollToLetter(letter);
            }
            if (letterListener != null) {
                letterListener.onLetterSelected(letter);
                letterListener.showLetterHint(letter);
            }
        }
        return true;
    }
}
