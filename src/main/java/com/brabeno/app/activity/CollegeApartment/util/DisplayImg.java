/*
 * Loads an image URL into an ImageView through the shared Universal Image Loader instance, and
 * does nothing for a null or empty URL.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DisplayImg {

    public static void displayImage(String url, ImageView imageView){
        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance().displayImage(url,imageView);
    }
}
