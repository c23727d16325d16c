package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.auth.LineLoginResult;

import lineapi.ResponseCode;

/**
 * Stands in for the LINE SDK's login screen (SDK not served): there is no LINE sign-in here, so it
 * finishes at once with a cancelled result under "authentication_result".
 */
public class LineAuthenticationActivity extends Activity {
    public static int f0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("authentication_result",
                new LineLoginResult(ResponseCode.CANCEL, null, new LineApiError("no LINE sign-in here")));
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
