/*
 * Checks how a scene node combines position, rotation, alpha and visibility from its ancestors. It
 * also checks how visibility and animation commands drive a slider, the variables map and a
 * running alpha animation. Each fragment is parsed inside a fixed outer group at (10, 20) with
 * rotation 5 and alpha 128, so every expected value includes that group's share.
 */
package com.zk.adengine.lk_view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.time.Duration;

import unnamed.LayoutContext;
import unnamed.SliderElement;
import unnamed.XmlLayoutParser;

@RunWith(RobolectricTestRunner.class)
public class SceneNodeTest {
    private final LayoutContext ctx = new LayoutContext();

    /**
     * The wrapping group sits at top level, so it is reached through the root group, while nodes
     * inside it are found by name.
     */
    private SceneNode parse(String xml) throws Exception {
        XmlPullParser x = Xml.newPullParser();
        x.setInput(new StringReader("<L><Group x='10' y='20' rotation='5' alpha='128'>" + xml + "</Group></L>"));
        assertTrue(new XmlLayoutParser(ctx).parseUntilTag(x, "L"));
        return ctx.rootGroup.getElements().get(0);
    }

    private SceneNode node(String name) {
        return (SceneNode) ctx.namedElements.get(name);
    }

    /**
     * Whole 10 ms steps only: idle(500) runs 50 steps, and idle(5) still runs one.
     */
    private void idle(int ms) {
        // In steps: a frame only runs once the clock reaches it.
        for (int t = 0; t < ms; t += 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void composesThroughAncestors() throws Exception {
        parse("<Group name='g' x='1' y='2' angle='3' alpha='128' visibility='0.5'><Text name='t' x='4'/></Group>");
        SceneNode t = node("t");
        // x is 10 + 1 + 4 and y is 20 + 2; rotation adds the outer 5 to g's angle 3, though the
        // attribute names differ.
        assertEquals(15f, t.getAbsoluteX(), 0);
        assertEquals(22f, t.getAbsoluteY(), 0);
        assertEquals(8f, t.getAbsoluteRotation(), 0);
        // The two alphas of 128 give 64 for t, which sets none itself.
        assertEquals(64f, t.getAlpha(), 0);
        assertEquals(0.5f, t.getEffectiveVisibility(), 0);
        node("g").setActive(0);
        assertEquals(0f, t.getEffectiveVisibility(), 0);
    }

    @Test
    public void visibilityCommandsDriveAnimationsSlidersAndVariable() throws Exception {
        // Frames wait for the clock instead of running the animation to its end at once.
        ShadowChoreographer.setPaused(true);
        parse("<Group name='g'><Slider name='s'/><AlphaAnimation from='0' to='255' duration='1000'/></Group>");
        SceneNode g = node("g");
        SliderElement slider = (SliderElement) ctx.namedElements.get("s");
        // From the visible start, toggle hides g and its slider and stores the new value as a
        // string.
        g.runVisibilityCommand("toggle");
        assertEquals("0.0", ctx.variables.get("g.visibility"));
        assertFalse(slider.isVisible());
        g.runVisibilityCommand("true");
        assertTrue(slider.isVisible());
        assertEquals("1.0", ctx.variables.get("g.visibility"));
        idle(500);
        float mid = g.getAlpha();
        // The animation runs from 0 to 255 but is scaled by the outer 128, so at its midpoint it
        // lies strictly between 0 and 128.
        assertTrue(mid > 0 && mid < 128);
        // Hiding pauses the animation, so alpha holds at mid however long the clock runs.
        g.runVisibilityCommand("false");
        idle(1000);
        assertEquals(mid, g.getAlpha(), 0);
        g.runAnimationCommand("play");
        idle(300);
        g.runAnimationCommand("stop");
        float stopped = g.getAlpha();
        idle(1000);
        assertEquals(stopped, g.getAlpha(), 0);
        assertTrue(stopped < 128);
        // After a stop, play still reaches 128, which is the full 255 scaled by the outer group.
        g.runAnimationCommand("play");
        idle(2000);
        assertEquals(128f, g.getAlpha(), 0);
    }
}
