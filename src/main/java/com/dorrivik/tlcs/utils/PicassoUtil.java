package com.dorrivik.tlcs.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtil {
    /**
     * Loads url into the view; an empty url leaves the view as it is.
     */
    public static void setImag(Context context, String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
