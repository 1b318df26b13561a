package com.zk.adengine.lk_view;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import unnamed.aj;
import unnamed.bj;
import unnamed.bk;
import unnamed.dj;
import unnamed.ej;
import unnamed.ek;
import unnamed.fk;
import unnamed.ik;
import unnamed.jj;
import unnamed.ok;
import unnamed.sj;

/**
 * Scene-tree node parsed from a layout element. Position, rotation and visibility compose down the
 * parent chain, and named descendants are registered in the engine's name map.
 */
public class SceneNode implements sj.o0O0O00, ek, ik {
    protected String name;

    protected bk engineUtil;

    protected sj xValue;
    protected sj yValue;
    protected sj widthValue;
    protected sj heightValue;
    protected sj alphaValue;
    protected sj visibilityValue;
    private sj rotationValue;
    private sj rotationXValue;
    private sj rotationYValue;
    private sj layered;
    protected sj clip;
    private float active;

    private SceneNode parentNode;
    protected ArrayList<ek> children;

    private float offsetX;
    private float offsetY;
    private float pivotX;
    protected float pivotY;
    private float extraRotation;
    private float extraRotationX;
    private float extraRotationY;
    private float extraAlpha;

    private ArrayList<bj> animations;
    private ArrayList<ok> sliders;
    private ArrayList<jj> buttons;

    protected ArrayList<g> images;
    protected HashMap<String, fk<XmlPullParser,Void>> parsers;
    protected Object tag;

    public SceneNode(bk u) {
        engineUtil = u;
        children = new ArrayList<ek>();
        // 255 leaves getAlpha unscaled until setExtraAlpha is called. Active stays 0, which hides
        // the node until parseElement reads it.
        extraAlpha=255;
        animations = new ArrayList<bj>();
        sliders = new ArrayList<ok>();
        buttons = new ArrayList<jj>();
        images = new ArrayList<g>();
        // Runs inside the constructor, so a subclass override runs before that subclass's field
        // initializers.
        initParsers();
    }

    public ArrayList<g> getImages() {
        return images;
    }

    /**
     * Links both ways. A null parent throws, and calling this twice adds the node to the parent's
     * children twice.
     */
    public void setParentGroup(SceneNode parent) {
        parentNode = parent;
        parent.addChild(this);
    }

    public ArrayList<ek> getChildren() {
        return children;
    }

    public float getAbsoluteY() {
        // Recurses to the root, so every ancestor's value, offset and pivot is included.
        float r = parentNode != null ? parentNode.getAbsoluteY() : 0;
        return yValue.oO0oO0O0() + r + offsetY + pivotY;
    }

    public float getAbsoluteRotation() {
        float r = parentNode != null ? parentNode.getAbsoluteRotation() : 0;
        return rotationValue.oO0oO0O0() + r + extraRotation;
    }

    @Override
    public void a() {
        for (bj anim : animations)
            anim.O0OO00();
    }

    @Override
    public void a(String anim) {
        if (anim.equals("play")) {
            d();
        } else if (anim.equals("stop")) {
            e();
        }
    }

    @Override
    public void b(String property) {
        for (ek child : children)
            child.b(property);
    }

    @Override
    public void d() {
        for (bj anim : animations)
            anim.OO00o();
    }

    @Override
    public void d(String visibility) {
        // Only "true", "false" and "toggle" are acted on. Any other string is ignored, and null
        // throws.
        if (visibility.equals("true")) {
            visibilityValue.o0ooo00O(1);
        } else if (visibility.equals("false")) {
            visibilityValue.o0ooo00O(0);
        } else if (visibility.equals("toggle")) {
            // Toggle tests for exactly 1, so a value such as 0.5 becomes 1 rather than 0.
            if (visibilityValue.oO0oO0O0() == 1)
                visibilityValue.o0ooo00O(0);
            else
                visibilityValue.o0ooo00O(1);
        }
    }

    @Override
    public void e() {
        for (bj anim : animations)
            anim.o0Oo00o0();
    }

    @Override
    public void e(String id) {
        for (ek o : children) {
            if (o instanceof ik)
                ((ik)o).e(id);
        }
    }

    @Override
    public bk getEngineUtil() {
        return engineUtil;
    }

    @Override
    public String getName() {
        return name;
    }

    public float getHeight() {
        return heightValue.oO0oO0O0();
    }

    @Override
    public void o00oOOO0(float x, float y) {
        offsetX = x;
        offsetY = y;

        // Children's absolute positions include this node's offset, so they must recompute x and
        // y.
        for (ek child : children) {
            child.b("x");
            child.b("y");
        }

        for (jj button : buttons)
            button.ooO0o000();
    }

    public float getWidth() {
        return widthValue.oO0oO0O0();
    }

    @Override
    public void o0Oo00o0(float x, float y) {
        pivotX = x;
        pivotY = y;

        for (ek child : children) {
            child.b("x");
            child.b("y");
        }

        for (jj button : buttons)
            button.ooO0o000();
    }

    @Override
    public void ooO0o000(float x, float y) {
    }

    public void addButton(jj button) {
        buttons.add(button);
    }

    public void addChild(ek child) {
        children.add(child);
    }

    /**
     * Only these nine values get this node. Layered, clip and active are read directly rather than
     * through it.
     */
    public void bindProperties() {
        xValue.ooOO0ooo(this);
        yValue.ooOO0ooo(this);
        widthValue.ooOO0ooo(this);
        heightValue.ooOO0ooo(this);
        alphaValue.ooOO0ooo(this);
        rotationValue.ooOO0ooo(this);
        rotationXValue.ooOO0ooo(this);
        rotationYValue.ooOO0ooo(this);
        visibilityValue.ooOO0ooo(this);
    }

    public float getEffectiveVisibility() {
        float r;
        r = parentNode != null ? parentNode.getEffectiveVisibility() : 1;
        // A zero in this node, any ancestor, or active hides the whole subtree. Example: 1 * 1 * 0
        // = 0.
        return visibilityValue.oO0oO0O0() * r * active;
    }

    public float getAlpha() {
        float p;
        // Parent alpha 128 gives p = 128/255 ≈ 0.502. With alpha 255 and extraAlpha 255: 255 *
        // 0.502 + 0.5 = 128.5, truncated to 128.
        p = parentNode != null ? parentNode.getAlpha() / 255 : 1;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest integer.
        return (int) (alphaValue.oO0oO0O0() * p * extraAlpha / 255 + 0.5F);
    }

    public float getRotationY() {
        float r = parentNode != null ? parentNode.getRotationY() : 0;
        return rotationYValue.oO0oO0O0() + r + extraRotationY;
    }

    public float getRotationX() {
        float r = parentNode != null ? parentNode.getRotationX() : 0;
        return rotationXValue.oO0oO0O0() + r + extraRotationX;
    }

    public float getAbsoluteX() {
        float r = parentNode != null ? parentNode.getAbsoluteX() : 0;
        return xValue.oO0oO0O0() + r + offsetX + pivotX;
    }

    protected void initParsers() {
        parsers = new HashMap<>();

        parsers.put("Image", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseImage(xpp);
                return null;
            }
        });

        parsers.put("Frame", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseFrame(xpp);
                return null;
            }
        });

        parsers.put("Text", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseText(xpp);
                return null;
            }
        });

        parsers.put("ImageNumber", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseImageNumber(xpp);
                return null;
            }
        });

        parsers.put("Slider", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseSlider(xpp);
                return null;
            }
        });

        parsers.put("Button", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseButton(xpp);
                return null;
            }
        });

        parsers.put("Group", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseGroup(xpp);
                return null;
            }
        });

        parsers.put("PositionAnimation", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parsePositionAnimation(xpp);
                return null;
            }
        });

        parsers.put("AlphaAnimation", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseAlphaAnimation(xpp);
                return null;
            }
        });

        parsers.put("RotationAnimation", new fk<XmlPullParser,Void>() {
            @Override
            public Void a(XmlPullParser xpp) {
                parseRotationAnimation(xpp);
                return null;
            }
        });
    }

    @Override
    public void oo(String property, float value) {
        for (ek child : children) {
            child.b(property);
        }

        if (property.equals("x") || property.equals("y")) {
            for (jj button : buttons)
                button.ooO0o000();
        }

        // Visibility changes start or stop this node's animations and show or hide its sliders,
        // based on the composed value rather than this node's own.
        if (property.equals("visibility")) {
            if (getEffectiveVisibility() != 0) {
                d();

                for (ok slider : sliders)
                    slider.d("true");
            } else {
                e();

                for (ok slider : sliders)
                    slider.d("false");
            }

            // Publishes the composed visibility under "name.visibility", so unnamed nodes publish
            // nothing.
            if (name != null)
                engineUtil.O00O0O00(name + "." + property, "" + getEffectiveVisibility());
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isClipped() {
        return clip != null && clip.oO0oO0O0() == 1;
    }

    @Override
    public void setActive(float active) {
        this.active = active;
        // Active is not a bound value, so the visibility handling is triggered by hand to
        // recompute.
        oo("visibility", 0);
    }

    @Override
    public void setExtraAlpha(float alpha) {
        extraAlpha = alpha;

        for (ek child : children)
            child.b("alpha");
    }

    @Override
    public void setExtraRotation(float rotation) {
        extraRotation = rotation;

        for (ek child : children)
            child.b("rotation");
    }

    @Override
    public void setExtraRotationX(float rotationX) {
        extraRotationX = rotationX;

        for (ek child : children)
            child.b("rotationX");
    }

    @Override
    public void setExtraRotationY(float rotationY) {
        extraRotationY = rotationY;

        for (ek child : children)
            child.b("rotationY");
    }

    @Override
    public void setVisibility(float visibility) {
        visibilityValue.o0ooo00O(visibility);
    }

    private void parseGroup(XmlPullParser xpp) {
        SceneNode group = new SceneNode(engineUtil);
        // The tag must be set before parsing, because nested children copy this group's tag while
        // it parses.
        group.setTag(tag);

        if (group.parseElement(xpp, "Group")) {
            group.setParentGroup(this);

            // A later element with the same name is put under the same key.
            if (group.getName() != null)
                engineUtil.oooooo00.put(group.getName(), group);
        }
    }

    private void parsePositionAnimation(XmlPullParser xpp) {
        dj anim = new dj(this);
        if (anim.oOOO000o(xpp)) {
            engineUtil.ooOOO0Oo(anim);
            // Kept locally as well, so play and stop on this node reach only its own animations.
            animations.add(anim);
        }
    }

    private void parseRotationAnimation(XmlPullParser xpp) {
        ej anim = new ej(this);
        if (anim.oOOO000o(xpp)) {
            engineUtil.ooOOO0Oo(anim);
            animations.add(anim);
        }
    }

    private void parseFrame(XmlPullParser xpp) {
        e frame = new e(engineUtil);
        if (frame.o00Oo0O0(xpp, "Frame")) {
            frame.setTag(tag);
            frame.setParentGroup(this);
            if (frame.getName() != null)
                engineUtil.oooooo00.put(frame.getName(), frame);
        }
    }

    private void parseText(XmlPullParser xpp) {
        m text = new m(engineUtil);
        if (text.oo00oo00(xpp, "Text")) {
            text.setTag(tag);
            text.setParentGroup(this);
            if (text.getName() != null)
                engineUtil.oooooo00.put(text.getName(), text);
        }
    }

    private void parseImage(XmlPullParser xpp) {
        g image = new g(engineUtil);
        if (image.oOOooOOO(xpp, "Image")) {
            // With layered set to 1 and no xfermode, the image only goes into the images list and
            // is given no parent or name entry. Otherwise it is parented and registered but not
            // listed.
            if (!(layered.oO0oO0O0() == 1 && TextUtils.isEmpty(image.getXfermode())))
                registerImage(image);
            else
                addImage(image);
        }
    }

    private void addImage(g image) {
        images.add(image);
    }

    private void parseImageNumber(XmlPullParser xpp) {
        i number = new i(engineUtil);
        if (number.oo00oo00(xpp, "ImageNumber")) {
            number.setTag(tag);
            number.setParentGroup(this);
            if (number.getName() != null)
                engineUtil.oooooo00.put(number.getName(), number);
        }
    }

    // Only registers the image without adding it to the image list
    private void registerImage(g image){
        image.setTag(tag);
        image.setParentGroup(this);
        if (image.getName() != null)
            engineUtil.oooooo00.put(image.getName(), image);
    }

    private void parseSlider(XmlPullParser xpp) {
        ok slider = new ok(engineUtil);
        if (slider.oooooo00(xpp, "Slider")) {
            engineUtil.ooOOO0Oo.add(slider);

            if (slider.getName() != null)
                engineUtil.oooooo00.put(slider.getName(), slider);

            // Kept locally so visibility changes on this node can show or hide the slider.
            sliders.add(slider);
        }
    }

    private void parseAlphaAnimation(XmlPullParser xpp) {
        aj anim = new aj(this);
        if (anim.oOOO000o(xpp)) {
            engineUtil.ooOOO0Oo(anim);
            animations.add(anim);
        }
    }

    private void parseButton(XmlPullParser xpp) {
        jj button = new jj(engineUtil);
        // The button gets this node before parsing. It is not added to this node's buttons list
        // here.
        button.o0Oo00o0(this);

        if (button.ooOO0ooo(xpp, "Button")) {
            engineUtil.ooOOO0Oo.add(button);

            if (button.getName() != null)
                engineUtil.oooooo00.put(button.getName(), button);
        }
    }

    public boolean parseElement(XmlPullParser xpp, String element) {
        try {
            name = xpp.getAttributeValue(null, "name");

            xValue = new sj(engineUtil, "x", xpp.getAttributeValue(null, "x"), 0, null, true);
            yValue = new sj(engineUtil, "y", xpp.getAttributeValue(null, "y"), 0, null, true);

            String w = xpp.getAttributeValue(null, "w");
            // Short attribute names win: "w" over "width", "h" over "height", "rotation" over
            // "angle".
            if (w == null)
                w = xpp.getAttributeValue(null, "width");

            widthValue = new sj(engineUtil, "width", w, 0, null, true);

            String h = xpp.getAttributeValue(null, "h");
            if (h == null)
                h = xpp.getAttributeValue(null, "height");

            heightValue = new sj(engineUtil, "height", h, 0, null, true);

            alphaValue = new sj(engineUtil, "alpha", xpp.getAttributeValue(null, "alpha"), 255, null, false);

            String angle = xpp.getAttributeValue(null, "rotation");
            if (angle == null)
                angle = xpp.getAttributeValue(null, "angle");

            rotationValue = new sj(engineUtil, "rotation", angle, 0, null, false);
            rotationXValue = new sj(engineUtil, "rotationX", xpp.getAttributeValue(null, "rotationX"), 0, null, false);
            rotationYValue = new sj(engineUtil, "rotationY", xpp.getAttributeValue(null, "rotationY"), 0, null, false);
            // Active is read once as a plain number, so later changes to its expression are not
            // followed.
            active = new sj(engineUtil, "active", xpp.getAttributeValue(null, "active"), 1, null, false).oO0oO0O0();
            visibilityValue = new sj(engineUtil, "visibility", xpp.getAttributeValue(null, "visibility"), 1, null, false);
            // Must exist before child elements are parsed, because parseImage reads it.
            layered = new sj(engineUtil, "layered", xpp.getAttributeValue(null, "layered"), 0, null, false);
            clip = new sj(engineUtil, "clip", xpp.getAttributeValue(null, "clip"), 0, null, false);

            while (true) {
                int et = xpp.next();

                if (et == XmlPullParser.START_TAG) {
                    // Start tags with no parser are skipped, but their nested elements are still
                    // dispatched to this node.
                    fk<XmlPullParser,Void> parser = parsers.get(xpp.getName());
                    if (parser != null)
                        parser.a(xpp);
                } else if (et == XmlPullParser.END_TAG) {
                    // Child parsers consume their own end tags, so the first matching end tag seen
                    // here closes this element.
                    if (xpp.getName().equals(element)) {
                        // Values are bound only when the element closes. END_DOCUMENT or an
                        // exception returns false with fields partly set and nothing bound.
                        bindProperties();
                        return true;
                    }
                } else if (et == XmlPullParser.END_DOCUMENT)
                    break;
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        return false;
    }
}
