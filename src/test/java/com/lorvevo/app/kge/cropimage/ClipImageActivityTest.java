/*
 * Runs the camera-then-crop path of the image picker without a real camera. A PNG is written to
 * the picker's temporary path, as if the camera had saved it. The camera result is then fed to the
 * picker, which starts ClipImageActivity. After the crop screen's layout is checked and Use is
 * tapped, the crop's result is fed back to the picker. The picker's callback must then receive the
 * temporary path, and the file there must not be empty.
 */
package com.lorvevo.app.kge.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.picker.ImagePicker;

import com.lorvevo.app.kge.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testing.Screens;

/** The crop screen after a camera shot, as the profile editor's picture picker opens it. */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ClipImageActivityTest {

    @Test
    public void aPhotoIsCroppedAndItsPathGoesBackToThePicker() throws Exception {
        // A bare FragmentActivity is enough as the picker's host; it only needs to start
        // activities.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array lets the anonymous callback record the path it is given.
        String[] picked = new String[1];
        ImagePicker picker = new ImagePicker(host, null, new ImagePicker.PickerCallbackAdapter() {
            @Override
            public void onImageResult(String path) {
                picked[0] = path;
            }
        }, 1);
        // The camera wrote its shot to the picker's temporary file.
        File shot = new File(picker.tempImagePath);
        // The temporary file's folder may not exist yet, and FileOutputStream fails without it.
        shot.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports the camera request as successful with no data intent; the picker is expected to
        // start the crop screen, which the next step looks for.
        picker.handleActivityResult(10000, Activity.RESULT_OK, null);

        ClipImageActivity crop = Screens.started(ClipImageActivity.class);
        // clipLayout is set only after the crop screen has loaded the photo, so the test waits for
        // it.
        assertTrue(Screens.await(() -> crop.clipLayout != null));
        // the back arrow, the title and Use in one row over the picture
        android.view.View screen = crop.getWindow().getDecorView();
        assertTrue(Screens.sees(screen, "Crop the picture") && Screens.sees(screen, "Use")
                && Screens.clearOf(crop.findViewById(R.id.topRightLayout), crop.findViewById(R.id.titleTV), crop.findViewById(R.id.clipImageLayout)));
        com.lorvevo.app.kge.AppStartTest.picture(crop, "crop_image");
        // topRightLayout is the Use button; tapping it saves the crop and finishes the screen.
        crop.findViewById(R.id.topRightLayout).performClick();
        assertTrue(Screens.await(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's own result code and intent are passed back under the request code the
        // picker expects for the crop step.
        picker.handleActivityResult(10002, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(picker.tempImagePath, picked[0]);
        // A non-empty file shows the crop was actually written to that path.
        assertTrue(new File(picked[0]).length() > 0);
    }
}
