/*
 * Plain holder for an element's drawing state: bounds, base position and size, scale, paint, four
 * reference points and rotation.
 */
package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class ElementMetrics {
    Rect bounds;
    float baseX;
    float baseY;
    float baseWidth;
    float baseHeight;
    float scale;
    Paint paint;

    Point originPoint;
    Point anchorPoint;
    Point cornerPoint;
    Point sizePoint;

    float rotation;
}
