/*
 * Shows the pictures held in the shared ImageUtils.profileImages list as full-screen zoomable
 * pages in a ViewPagerFixed, and returns the path of the page in view to the caller. onCreate
 * decodes each picture that has no cached bitmap, turns it upright by its EXIF rotation and stores
 * the result back on the item, so later visits reuse it. The Original check box shows the file
 * size of the current page, and its state goes out with the result. The back button, the back key
 * and onDestroy all empty the shared list, so it must be refilled before this screen opens again.
 */
package com.lorvevo.app.kge.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import app.util.ImageUtils;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.PhotoView;
import com.lorvevo.app.kge.custom.ViewPagerFixed;

import app.model4.ProfileImage;
import app.ui3.BaseActivity;
import app.ui4.ImagePagerAdapter;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

//照片详细页面
public class PhotoImgDetailActivity extends BaseActivity {

    public ViewPagerFixed viewPager;
    public ArrayList<View> pageViews = null;

    public Button sendButton;

    /**
     * Stays -1 until onCreate reads the "inputType" extra, which defaults to 0; Send returns a
     * result only when this is 0.
     */
    public int inputType = -1;
    public CheckBox originalCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_photos_img_detail_gallery);

        inputType = getIntent().getIntExtra("inputType",0);
        ImageButton backImgButton = findViewById(R.id.photos_imgs_back);
        sendButton = findViewById(R.id.id_send_imgs);

        backImgButton.setOnClickListener(new BackClickListener());
        sendButton.setOnClickListener(new SendClickListener());
        // Send is usable only when there is at least one picture; otherwise it is dimmed to half
        // opacity and made unclickable.
        if ( ImageUtils.profileImages.size() >0){
            sendButton.setPressed(true);
            sendButton.setClickable(true);
            sendButton.setAlpha(1.0f);

        }else {
            sendButton.setPressed(false);
            sendButton.setClickable(false);
            sendButton.setAlpha(0.5f);
        }

        viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);

        for (int i = 0; i < ImageUtils.profileImages.size(); i++) {

            final ProfileImage photoItem = ImageUtils.profileImages.get(i);
            Bitmap bp = null;
            // A bitmap already cached on the item is reused, so the file is not decoded again.
            if (photoItem.bitmap != null) {
                bp = photoItem.bitmap;
            } else {
                try {
                    int degree = ImageUtils.readExifRotation(photoItem.imageUrl);
                    // Both branches decode the file the same way; only a nonzero EXIF rotation
                    // adds the rotation step.
                    if (degree == 0) {
                        bp = ImageUtils.decodeLargeFile(photoItem.imageUrl);
                    } else {
                        bp = ImageUtils.decodeLargeFile(photoItem.imageUrl);

                        if (bp != null && degree != 0) {//旋转照片角度
                            Matrix m = new Matrix();
                            int width = bp.getWidth();
                            int height = bp.getHeight();
                            // Rotating about the centre lets createBitmap fit the output to the
                            // turned image, so a 90 or 270 degree turn swaps width and height.
                            m.setRotate(degree, (float) width / 2, (float) height / 2);
                            try {
                                Bitmap bm = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(),
                                        bp.getHeight(), m, true);
                                // createBitmap can hand back the source object itself, so the
                                // source is recycled only when a new bitmap was made; recycling
                                // the returned object would leave bp unusable. On OutOfMemoryError
                                // the unrotated bitmap is kept.
                                if (bp != bm) {
                                    bp.recycle();
                                    bp = bm;
                                }
                            } catch (OutOfMemoryError ex) {
                            }
                        }
                    }
                    // Skipped when an IOException is thrown, which leaves bp null and the item
                    // uncached, so the next visit tries to decode it again.
                    photoItem.bitmap = bp;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Bitmap ImgAtMostSIze = bp;
            if (null == this.pageViews) {
                this.pageViews = new ArrayList<View>();
            }

            PhotoView dirImg = new PhotoView(this,null);
            dirImg.setBackgroundColor(Color.BLACK);
            dirImg.setImageBitmap(ImgAtMostSIze);
            dirImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Pages are added in list order, so pager index i matches profileImages index i; the
            // check box and Send both rely on this.
            this.pageViews.add(dirImg);
        }

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.chat_photos_img_detail_ui_10_dip));
        viewPager.setCurrentItem(0);

        originalCheckBox = (CheckBox) this.findViewById(R.id.id_org_imgs);
        originalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

                if(isChecked){
                    originalCheckBox.setButtonDrawable(R.drawable.chat_pick_image_pick_org_f);
                    // The size is taken from the page shown at the moment the box is checked.
                    ProfileImage photoItem = ImageUtils.profileImages.get(viewPager.getCurrentItem());
                    File file = new File(photoItem.imageUrl);
                    //文件尺寸
                    String dd ;
                    // Below 1024 KB the size is whole kilobytes by integer division, e.g. 512000
                    // bytes gives 500K. From 1024 KB up it is megabytes with two decimals, e.g.
                    // 2621440 bytes gives 2.50M. A missing file has length 0 and shows 0K.
                    if((float)file.length() / 1024 < 1024){
                        dd = "  " + AppUtils.getStringById(R.string.org_photo)+"("+file.length()/1024 + "K)";
                    }else{
                        dd = "  " + AppUtils.getStringById(R.string.org_photo)+"("+ new DecimalFormat(".00").format((float)file.length() / 1024 / 1024)+"M)";
                    }
                    originalCheckBox.setText(dd);

                } else{
                    // Unchecking swaps only the icon; the size text stays as it was.
                    originalCheckBox.setButtonDrawable(R.drawable.chat_pick_image_pick_org_d);
                }

            }
        });
    }

    public class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewIndex = viewPager.getCurrentItem();
            ArrayList<ProfileImage> list = ImageUtils.profileImages;

            if (inputType == 0) {
                // The bounds check skips the result if the list no longer holds that index. A
                // result carries the file path under "path" and the check box state under
                // "original".
                if (viewIndex >= 0 && viewIndex < list.size()) {
                    ProfileImage viewPhotoItem = list.get(viewIndex);

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("path", viewPhotoItem.imageUrl);
                    resultIntent.putExtra("original", originalCheckBox.isChecked());
                    PhotoImgDetailActivity.this.setResult(RESULT_OK, resultIntent);
                    PhotoImgDetailActivity.this.finish();
                }
            }
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The selection is cleared before finishing so the next opening starts empty;
            // onDestroy clears it again, which does nothing on an empty list.
            ImageUtils.profileImages.clear();
            PhotoImgDetailActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageUtils.profileImages.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ImageUtils.profileImages.clear();
                PhotoImgDetailActivity.this.finish();
                // Returning true consumes the back key, so the default back handling does not also
                // run.
                return true;
        }
        // Keys other than back go on to default handling.
        return super.onKeyDown(keyCode, event);
    }
}
