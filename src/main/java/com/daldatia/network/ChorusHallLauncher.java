package com.daldatia.network;

import android.app.Activity;
import android.content.Intent;

import com.daldatia.page.selrovex.chorus.ChorusActivity;

/**
 * Opens the chorus hall (the web commands' go_hall), which R8 had merged into ResponseCallAdapter;
 * it stands apart so that the call adapter does not wait on the chorus screen.
 */
public final class ChorusHallLauncher {
    private ChorusHallLauncher() {
    }

    public static void startChorusActivity(Activity activity, String titleContent, int type) {
        Intent intent = new Intent(activity, ChorusActivity.class);
        intent.putExtra("title", titleContent);
        intent.putExtra("isLiveRoom", type);
        activity.startActivity(intent);
    }
}
