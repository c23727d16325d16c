/*
 * Serializable holder pairing an image URL with an Android Bitmap.
 */
package app.model4;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ProfileImage implements Serializable {

    public String imageUrl;
    public Bitmap bitmap;

}
