package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * How the lyric lines mark a change of singer.
 */
public final class LyricWidget {

    public enum Mode {
        /** The singer's head picture. */
        Image,
        /** A short label, such as who sings the line. */
        Text
    }

    private LyricWidget() {
    }

    /**
     * Makes the line indicators in the chosen mode; a label takes its text and colours from here.
     */
    public static final class Builder implements Indicator.IndicatorProvider {
        public final Context context;
        public Mode mode = Mode.Text;
        public String text;
        public int textColor = Color.WHITE;
        public int backgroundColor = Color.rgb(255, 64, 129);

        public Builder(Context context) {
            this.context = context;
        }

        @Override
        public Indicator createIndicator() {
            Indicator indicator = new Indicator(Mode.Image == mode ? Indicator.IndicatorType.Image : Indicator.IndicatorType.Text);
            indicator.text = text;
            indicator.textColor = textColor;
            indicator.backgroundColor = backgroundColor;
            return indicator;
        }
    }
}
