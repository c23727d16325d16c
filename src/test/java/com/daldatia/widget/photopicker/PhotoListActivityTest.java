package com.daldatia.widget.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class PhotoListActivityTest {

    @Test
    public void theReportPagesPhotoPickerOpensThePhoneAlbum() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // As ReportActivity.openPhotoPicker starts it: room for 7 more photos (request 1001).
        Intent intent = new Intent(app, PhotoListActivity.class);
        intent.putExtra("count", 7);
        PhotoListActivity activity = Screens.launch(PhotoListActivity.class, intent);
        assertEquals(activity.getString(R.string.phone_album), Screens.title(activity));
        assertNotNull(activity.listController);
    }
}
