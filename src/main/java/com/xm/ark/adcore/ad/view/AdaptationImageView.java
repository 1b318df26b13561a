/*
 * Sizes an image to the full width it is offered and to a height that keeps its drawable's aspect
 * ratio; it falls back to normal ImageView measuring when there is no drawable or it has no
 * intrinsic size.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that takes the full width it is given and the height its picture's aspect ratio asks for.
 */
public class AdaptationImageView extends ImageView {

    public AdaptationImageView(Context context) {
        super(context);
    }

    public AdaptationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates: a 1080 width with a 600×400 picture gives 1080*400/600 = 720.
        // The width spec's mode is ignored, so wrap_content still takes the full size.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
