/*
 * Stand-in for PhotoView's PhotoView, which no registry serves here: an ImageView that layouts can
 * inflate and Glide can load into (setImageResource, into(photoView)); no zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
