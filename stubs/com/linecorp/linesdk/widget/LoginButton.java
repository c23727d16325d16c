package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** Stands in for the LINE SDK's login button (SDK not served): c(button, view) is its click, which starts nothing. */
public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void c(LoginButton button, View view) {
    }
}
