package app.appstore.alert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.audio3.HeroCommonManager;
import app.chorus.AppStoreAlertStatus;
import app.ui3.BaseActivity;

import com.daldatia.page.kuro.KuroActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The rating prompt opens when the server asks for it after a song; a neutral answer asks for a comment. */
@RunWith(AndroidJUnit4.class)
public class AppStoreAlertDialogTest {
    /** A guest: no user signed in by an earlier test (the account manager is one per process). */
    @org.junit.Before
    public void asAGuest() {
        testing.SignedIn.guest();
    }

    @Test
    public void theServersAlertOpensThePromptAndNeutralAsksForAComment() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        KuroActivity.requestLogin(host, null, 0);
        HeroCommonManager.userLiveData.setValue(new Gson().fromJson(
                "{\"o\":\"0\",\"showAlert\":1,\"alertId\":7}", AppStoreAlertStatus.class));
        shadowOf(Looper.getMainLooper()).idle();
        AppStoreAlertDialog dialog = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppStoreAlertDialog) dialog = (AppStoreAlertDialog) f;
        }
        assertEquals(7, dialog.alertId);
        View comment = dialog.getView().findViewById(R.id.dialog_app_store_alert_ed_comment);
        assertEquals(View.GONE, comment.getVisibility());
        dialog.getView().findViewById(R.id.dialog_app_store_alert_v_neutral).performClick();
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals(2, dialog.feedbackType);
    }
}
