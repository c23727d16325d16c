package app.achievement.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.achieve.AchieveDetailResult;

import com.daldatia.page.personal.achievement.detail.AchieveDetailActivity;
import com.daldatia.page.personal.achievement.detail.AchieveDetailInterface;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The achievement detail page opens a page per achievement of the loaded detail. */
@RunWith(AndroidJUnit4.class)
public class AchieveDetailFragmentTest {
    @Test
    @SuppressWarnings("unchecked")
    public void theLoadedDetailShowsOnePagePerAchievement() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AchieveDetailActivity.Launcher.start(host, "501", 3, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AchieveDetailActivity activity = Robolectric.buildActivity(AchieveDetailActivity.class, intent).setup().get();
        AchieveDetailInterface.AchieveDataSource source = (AchieveDetailInterface.AchieveDataSource) activity.presenter;
        ((MutableLiveData<AchieveDetailResult>) source.getDetailLiveData()).setValue(new Gson().fromJson(
                "{\"o\":\"0\",\"processTree\":[{\"id\":3,\"title\":\"Ten songs\",\"remake\":\"Sing ten songs\",\"currentProcess\":\"4/10\"}]}",
                AchieveDetailResult.class));
        shadowOf(Looper.getMainLooper()).idle();
        AchieveDetailFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AchieveDetailFragment) page = (AchieveDetailFragment) f;
        }
        assertNotNull(page);
        assertEquals("Ten songs", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Sing ten songs", ((TextView) page.getView().findViewById(R.id.tv_remake)).getText().toString());
    }
}
