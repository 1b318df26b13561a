/*
 * Checks that a Builder with nothing set builds options with -1 for both override sizes, the size
 * multiplier and the aspect ratio, priority 0 and null strategy and format. It also checks that
 * building again after setPriority gives a new object while the first one keeps its priority.
 */
package com.quavafen.stepaward.business.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableRequestOptionsTest {
    @Test
    public void builderDefaultsAndPriorityReachTheBuiltOptions() {
        DrawableRequestOptions.Builder builder = new DrawableRequestOptions.Builder();
        DrawableRequestOptions defaults = builder.build();
        assertEquals(-1, defaults.getOverrideWidth());
        assertEquals(-1, defaults.getOverrideHeight());
        assertEquals(-1.0F, defaults.getSizeMultiplier(), 0);
        assertEquals(-1.0F, defaults.getAspectRatio(), 0);
        assertEquals(0, defaults.getPriority());
        assertNull(defaults.getDownsampleStrategy());
        assertNull(defaults.getDecodeFormat());

        // The same builder is reused, so build must hand out a distinct instance; otherwise the
        // priority 2 set here would show up in defaults, which the last assertion rules out.
        DrawableRequestOptions later = builder.setPriority(2).build();
        assertNotSame(defaults, later);
        assertEquals(2, later.getPriority());
        assertEquals(0, defaults.getPriority());
    }
}
