package com.previewlibrary;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Stands in for the image preview library's screen (ZoomPreviewPicture, not served): shows the
 * image at "position" of the "imagePaths" items full screen; no zoom or swipe.
 */
public class GPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        ArrayList<IThumbViewInfo> items = getIntent().getParcelableArrayListExtra("imagePaths");
        int position = getIntent().getIntExtra("position", 0);
        if (items != null && position >= 0 && position < items.size() && items.get(position).b0() != null) {
            image.setImageURI(Uri.fromFile(new File(items.get(position).b0())));
        }
        image.setOnClickListener(v -> finish());
    }
}
