/*
 * Builds a tree of scene nodes from XML layout markup and computes each node's on-screen state
 * from that tree. parseElement reads this node's attributes into LayoutValue fields, then walks
 * the child tags, dispatching each through the parsers map to a method that creates the child
 * element, attaches it here and registers it in engineUtil by name, as a touch element or as an
 * animation. Absolute position, rotation, alpha and visibility are computed on demand by combining
 * this node's values with its parent's, recursively up to the root. Changes from the value
 * listener, translate and the setExtra methods are pushed down to children through
 * onAncestorPropertyChanged, and position changes also refresh the button bounds. The value fields
 * stay null until parseElement has run, so the getters and bindProperties depend on it having
 * completed.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AlphaAnimation;
import unnamed.ButtonElement;
import unnamed.IdHandler;
import unnamed.LayoutContext;
import unnamed.LayoutElement;
import unnamed.LayoutValue;
import unnamed.NodeAnimation;
import unnamed.PositionAnimation;
import unnamed.RotationAnimation;
import unnamed.SliderElement;
import unnamed.TagHandler;

public class SceneNode implements LayoutValue.Listener, LayoutElement, IdHandler {
    protected String name;

    /**
     * Shared engine context: it holds the namedElements registry and the touchElements list, and
     * receives every parsed animation.
     */
    protected LayoutContext engineUtil;

    protected LayoutValue xValue;
    protected LayoutValue yValue;
    protected LayoutValue widthValue;
    protected LayoutValue heightValue;
    protected LayoutValue alphaValue;
    protected LayoutValue visibilityValue;
    private LayoutValue rotationValue;
    private LayoutValue rotationXValue;
    private LayoutValue rotationYValue;
    /**
     * Read only by parseImage: when it is 1, images without an xfermode go to the images list
     * instead of the child tree.
     */
    private LayoutValue layered;
    protected LayoutValue clip;
    /**
     * Multiplies into effective visibility; it is read once from the "active" attribute and
     * afterwards changed only through setActive.
     */
    private float active;

    /**
     * Null for the root node, where every recursive getter stops and uses its neutral value.
     */
    private SceneNode parentNode;
    protected ArrayList<LayoutElement> children;

    /**
     * Offsets set by translate and setAnimatedOffset; they replace the previous value rather than
     * add to it, and both are included in the absolute position.
     */
    private float offsetX;
    private float offsetY;
    private float animatedOffsetX;
    protected float animatedOffsetY;
    private float extraRotation;
    private float extraRotationX;
    private float extraRotationY;
    /**
     * Scale factor on the 0–255 alpha range; the constructor starts it at 255, which leaves alpha
     * unchanged.
     */
    private float extraAlpha;

    private ArrayList<NodeAnimation> animations;
    private ArrayList<SliderElement> sliders;
    private ArrayList<ButtonElement> buttons;

    /**
     * Images kept outside the child tree; parseImage fills it only for layered nodes.
     */
    protected ArrayList<ImageElement> images;
    /**
     * Maps a child tag name to the handler that parses it; tags missing from the map are skipped
     * by parseElement.
     */
    protected HashMap<String, TagHandler<XmlPullParser,Void>> parsers;
    /**
     * Opaque value copied onto every child element this node creates.
     */
    protected Object tag;

    public SceneNode(LayoutContext context) {
        engineUtil = context;
        children = new ArrayList<LayoutElement>();
        extraAlpha=255;
        animations = new ArrayList<NodeAnimation>();
        sliders = new ArrayList<SliderElement>();
        buttons = new ArrayList<ButtonElement>();
        images = new ArrayList<ImageElement>();
        // The parsers map has to exist before parseElement runs, because parseElement looks up
        // each child tag in it.
        initParsers();
    }

    public ArrayList<ImageElement> getImages() {
        return images;
    }

    /**
     * Links both directions at once, the back-reference and the parent's children list, so calling
     * it twice adds this node to the same parent twice.
     */
    public void setParentGroup(SceneNode parent) {
        parentNode = parent;
        parent.addChild(this);
    }

    public ArrayList<LayoutElement> getChildren() {
        return children;
    }

    /**
     * Sums this node's y, both offsets and the parent's absolute y. Example: a root with y 10 and
     * a child with y 5 and offsetY 2 gives 17.
     */
    public float getAbsoluteY() {
        float r = parentNode != null ? parentNode.getAbsoluteY() : 0;
        return yValue.getValue() + r + offsetY + animatedOffsetY;
    }

    /**
     * Rotations add up along the whole ancestor chain, plus this node's extra rotation.
     */
    public float getAbsoluteRotation() {
        float r = parentNode != null ? parentNode.getAbsoluteRotation() : 0;
        return rotationValue.getValue() + r + extraRotation;
    }

    @Override
    public void reverseAnimations() {
        for (NodeAnimation anim : animations)
            anim.reverse();
    }

    @Override
    public void runAnimationCommand(String anim) {
        // Any string other than "play" or "stop" is ignored.
        if (anim.equals("play")) {
            playAnimations();
        } else if (anim.equals("stop")) {
            stopAnimations();
        }
    }

    @Override
    public void onAncestorPropertyChanged(String property) {
        for (LayoutElement child : children)
            child.onAncestorPropertyChanged(property);
    }

    @Override
    public void playAnimations() {
        for (NodeAnimation anim : animations)
            anim.play();
    }

    @Override
    public void runVisibilityCommand(String visibility) {
        // "toggle" checks for exactly 1, so a fractional visibility such as 0.5 becomes 1; any
        // other command string is ignored.
        if (visibility.equals("true")) {
            visibilityValue.setValue(1);
        } else if (visibility.equals("false")) {
            visibilityValue.setValue(0);
        } else if (visibility.equals("toggle")) {
            if (visibilityValue.getValue() == 1)
                visibilityValue.setValue(0);
            else
                visibilityValue.setValue(1);
        }
    }

    @Override
    public void stopAnimations() {
        for (NodeAnimation anim : animations)
            anim.stop();
    }

    @Override
    public void handleId(String id) {
        for (LayoutElement o : children) {
            if (o instanceof IdHandler)
                ((IdHandler)o).handleId(id);
        }
    }

    @Override
    public LayoutContext getEngineUtil() {
        return engineUtil;
    }

    @Override
    public String getName() {
        return name;
    }

    public float getHeight() {
        return heightValue.getValue();
    }

    /**
     * Children are told about both axes because their absolute position includes this node's
     * offset; buttons are refreshed because their hit areas depend on it too.
     */
    @Override
    public void translate(float x, float y) {
        offsetX = x;
        offsetY = y;

        for (LayoutElement child : children) {
            child.onAncestorPropertyChanged("x");
            child.onAncestorPropertyChanged("y");
        }

        for (ButtonElement button : buttons)
            button.updateBounds();
    }

    public float getWidth() {
        return widthValue.getValue();
    }

    @Override
    public void setAnimatedOffset(float x, float y) {
        animatedOffsetX = x;
        animatedOffsetY = y;

        for (LayoutElement child : children) {
            child.onAncestorPropertyChanged("x");
            child.onAncestorPropertyChanged("y");
        }

        for (ButtonElement button : buttons)
            button.updateBounds();
    }

    @Override
    public void ooO0o000(float x, float y) {
    }

    public void addButton(ButtonElement button) {
        buttons.add(button);
    }

    public void addChild(LayoutElement child) {
        children.add(child);
    }

    /**
     * Requires parseElement to have created these values. layered and clip are not bound, so
     * changes to them produce no onValueChanged call.
     */
    public void bindProperties() {
        xValue.setListener(this);
        yValue.setListener(this);
        widthValue.setListener(this);
        heightValue.setListener(this);
        alphaValue.setListener(this);
        rotationValue.setListener(this);
        rotationXValue.setListener(this);
        rotationYValue.setListener(this);
        visibilityValue.setListener(this);
    }

    /**
     * Product along the ancestor chain, so a 0 anywhere hides the node. Example: the parent gives
     * 1, own visibility is 1 and active is 0, which gives 0.
     */
    public float getEffectiveVisibility() {
        float r;
        r = parentNode != null ? parentNode.getEffectiveVisibility() : 1;
        return visibilityValue.getValue() * r * active;
    }

    /**
     * The parent's alpha becomes a fraction, and then own alpha × fraction × extraAlpha/255 is
     * rounded to the nearest integer by adding 0.5 and truncating. Example: own 100, parent 255,
     * extra 128 gives 100 × 1 × 128/255 = 50.196, then 50.696, then 50.
     */
    public float getAlpha() {
        float p;
        p = parentNode != null ? parentNode.getAlpha() / 255 : 1;
        return (int) (alphaValue.getValue() * p * extraAlpha / 255 + 0.5F);
    }

    public float getRotationY() {
        float r = parentNode != null ? parentNode.getRotationY() : 0;
        return rotationYValue.getValue() + r + extraRotationY;
    }

    public float getRotationX() {
        float r = parentNode != null ? parentNode.getRotationX() : 0;
        return rotationXValue.getValue() + r + extraRotationX;
    }

    /**
     * Same summation as getAbsoluteY, using the x values.
     */
    public float getAbsoluteX() {
        float r = parentNode != null ? parentNode.getAbsoluteX() : 0;
        return xValue.getValue() + r + offsetX + animatedOffsetX;
    }

    /**
     * Each handler only delegates to the private parse method for its tag. The method is protected
     * and called from the constructor, so an override runs before a subclass's own field
     * initializers.
     */
    protected void initParsers() {
        parsers = new HashMap<>();

        parsers.put("Image", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseImage(xpp);
                return null;
            }
        });

        parsers.put("Frame", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseFrame(xpp);
                return null;
            }
        });

        parsers.put("Text", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseText(xpp);
                return null;
            }
        });

        parsers.put("ImageNumber", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseImageNumber(xpp);
                return null;
            }
        });

        parsers.put("Slider", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseSlider(xpp);
                return null;
            }
        });

        parsers.put("Button", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseButton(xpp);
                return null;
            }
        });

        parsers.put("Group", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseGroup(xpp);
                return null;
            }
        });

        parsers.put("PositionAnimation", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parsePositionAnimation(xpp);
                return null;
            }
        });

        parsers.put("AlphaAnimation", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseAlphaAnimation(xpp);
                return null;
            }
        });

        parsers.put("RotationAnimation", new TagHandler<XmlPullParser,Void>() {
            @Override
            public Void apply(XmlPullParser xpp) {
                parseRotationAnimation(xpp);
                return null;
            }
        });
    }

    /**
     * Every property change reaches the children, but only x or y refresh the buttons.
     */
    @Override
    public void onValueChanged(String property, float value) {
        for (LayoutElement child : children) {
            child.onAncestorPropertyChanged(property);
        }

        if (property.equals("x") || property.equals("y")) {
            for (ButtonElement button : buttons)
                button.updateBounds();
        }

        // Visibility changes use the effective (inherited) value to start or stop animations and
        // show or hide sliders, then publish it as the variable "name.visibility". Example: an
        // effective value of 1 is published as the string "1.0".
        if (property.equals("visibility")) {
            if (getEffectiveVisibility() != 0) {
                playAnimations();

                for (SliderElement slider : sliders)
                    slider.runVisibilityCommand("true");
            } else {
                stopAnimations();

                for (SliderElement slider : sliders)
                    slider.runVisibilityCommand("false");
            }

            if (name != null)
                engineUtil.setVariable(name + "." + property, "" + getEffectiveVisibility());
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * False before parsing, while clip is still null; only an exact value of 1 counts as clipped.
     */
    public boolean isClipped() {
        return clip != null && clip.getValue() == 1;
    }

    @Override
    public void setActive(float active) {
        this.active = active;
        // Goes through the visibility branch so that animations, sliders and the published
        // variable follow the new active state; that branch reads the current state rather than
        // the 0 passed in.
        onValueChanged("visibility", 0);
    }

    @Override
    public void setExtraAlpha(float alpha) {
        // Only the children are notified, and this node's own listeners do not fire.
        extraAlpha = alpha;

        for (LayoutElement child : children)
            child.onAncestorPropertyChanged("alpha");
    }

    @Override
    public void setExtraRotation(float rotation) {
        extraRotation = rotation;

        for (LayoutElement child : children)
            child.onAncestorPropertyChanged("rotation");
    }

    @Override
    public void setExtraRotationX(float rotationX) {
        extraRotationX = rotationX;

        for (LayoutElement child : children)
            child.onAncestorPropertyChanged("rotationX");
    }

    @Override
    public void setExtraRotationY(float rotationY) {
        extraRotationY = rotationY;

        for (LayoutElement child : children)
            child.onAncestorPropertyChanged("rotationY");
    }

    @Override
    public void setVisibility(float visibility) {
        visibilityValue.setValue(visibility);
    }

    private void parseGroup(XmlPullParser xpp) {
        // The tag is set before parsing so that the group's own children, created inside
        // parseElement, copy it.
        SceneNode group = new SceneNode(engineUtil);
        group.setTag(tag);

        // The group is attached and registered only if parsing reached its closing Group tag;
        // otherwise it is dropped.
        if (group.parseElement(xpp, "Group")) {
            group.setParentGroup(this);

            if (group.getName() != null)
                engineUtil.namedElements.put(group.getName(), group);
        }
    }

    private void parsePositionAnimation(XmlPullParser xpp) {
        // Registering the animation with the engine and keeping it in the local list lets play,
        // stop and reverse reach it through this node.
        PositionAnimation anim = new PositionAnimation(this);
        if (anim.load(xpp)) {
            engineUtil.addAnimation(anim);
            animations.add(anim);
        }
    }

    private void parseRotationAnimation(XmlPullParser xpp) {
        RotationAnimation anim = new RotationAnimation(this);
        if (anim.load(xpp)) {
            engineUtil.addAnimation(anim);
            animations.add(anim);
        }
    }

    private void parseFrame(XmlPullParser xpp) {
        FrameElement frame = new FrameElement(engineUtil);
        // Unlike parseGroup, the tag is applied after loading, so elements created during loading
        // do not see it.
        if (frame.loadFrame(xpp, "Frame")) {
            frame.setTag(tag);
            frame.setParentGroup(this);
            if (frame.getName() != null)
                engineUtil.namedElements.put(frame.getName(), frame);
        }
    }

    private void parseText(XmlPullParser xpp) {
        TextElement text = new TextElement(engineUtil);
        if (text.loadText(xpp, "Text")) {
            text.setTag(tag);
            text.setParentGroup(this);
            if (text.getName() != null)
                engineUtil.namedElements.put(text.getName(), text);
        }
    }

    private void parseImage(XmlPullParser xpp) {
        ImageElement image = new ImageElement(engineUtil);
        if (image.loadImage(xpp, "Image")) {
            // Only a layered node (layered == 1) with an image that has an empty xfermode sends
            // the image to the images list, where it is neither attached as a child nor registered
            // by name. In every other case the image becomes a named child. layered is already set
            // here because parseElement reads it before walking the child tags.
            if (!(layered.getValue() == 1 && TextUtils.isEmpty(image.getXfermode())))
                registerImage(image);
            else
                addImage(image);
        }
    }

    private void addImage(ImageElement image) {
        images.add(image);
    }

    private void parseImageNumber(XmlPullParser xpp) {
        ImageNumberElement number = new ImageNumberElement(engineUtil);
        if (number.loadImageNumber(xpp, "ImageNumber")) {
            number.setTag(tag);
            number.setParentGroup(this);
            if (number.getName() != null)
                engineUtil.namedElements.put(number.getName(), number);
        }
    }

    // Only registers the image without adding it to the image list
    private void registerImage(ImageElement image){
        // Same attach-and-register steps as frames, text and image numbers.
        image.setTag(tag);
        image.setParentGroup(this);
        if (image.getName() != null)
            engineUtil.namedElements.put(image.getName(), image);
    }

    private void parseSlider(XmlPullParser xpp) {
        SliderElement slider = new SliderElement(engineUtil);
        // Sliders are not attached as children; the local list lets visibility changes in
        // onValueChanged show or hide them.
        if (slider.load(xpp, "Slider")) {
            engineUtil.touchElements.add(slider);

            if (slider.getName() != null)
                engineUtil.namedElements.put(slider.getName(), slider);

            sliders.add(slider);
        }
    }

    private void parseAlphaAnimation(XmlPullParser xpp) {
        AlphaAnimation anim = new AlphaAnimation(this);
        if (anim.load(xpp)) {
            engineUtil.addAnimation(anim);
            animations.add(anim);
        }
    }

    private void parseButton(XmlPullParser xpp) {
        ButtonElement button = new ButtonElement(engineUtil);
        // The parent is set before load, unlike the other elements. This method does not add the
        // button to the buttons list itself.
        button.setParent(this);

        if (button.load(xpp, "Button")) {
            engineUtil.touchElements.add(button);

            if (button.getName() != null)
                engineUtil.namedElements.put(button.getName(), button);
        }
    }

    public boolean parseElement(XmlPullParser xpp, String element) {
        try {
            // Defaults when an attribute is absent: position, size, rotations, layered and clip
            // use 0, alpha uses 255, and active and visibility use 1.
            name = xpp.getAttributeValue(null, "name");

            xValue = new LayoutValue(engineUtil, "x", xpp.getAttributeValue(null, "x"), 0, null, true);
            yValue = new LayoutValue(engineUtil, "y", xpp.getAttributeValue(null, "y"), 0, null, true);

            // "w"/"width", "h"/"height" and "rotation"/"angle" are accepted as aliases; the short
            // name wins when both are present.
            String w = xpp.getAttributeValue(null, "w");
            if (w == null)
                w = xpp.getAttributeValue(null, "width");

            widthValue = new LayoutValue(engineUtil, "width", w, 0, null, true);

            String h = xpp.getAttributeValue(null, "h");
            if (h == null)
                h = xpp.getAttributeValue(null, "height");

            heightValue = new LayoutValue(engineUtil, "height", h, 0, null, true);

            alphaValue = new LayoutValue(engineUtil, "alpha", xpp.getAttributeValue(null, "alpha"), 255, null, false);

            String angle = xpp.getAttributeValue(null, "rotation");
            if (angle == null)
                angle = xpp.getAttributeValue(null, "angle");

            rotationValue = new LayoutValue(engineUtil, "rotation", angle, 0, null, false);
            rotationXValue = new LayoutValue(engineUtil, "rotationX", xpp.getAttributeValue(null, "rotationX"), 0, null, false);
            rotationYValue = new LayoutValue(engineUtil, "rotationY", xpp.getAttributeValue(null, "rotationY"), 0, null, false);
            // Evaluated once into a plain float, so later changes to the expression do not update
            // it.
            active = new LayoutValue(engineUtil, "active", xpp.getAttributeValue(null, "active"), 1, null, false).getValue();
            visibilityValue = new LayoutValue(engineUtil, "visibility", xpp.getAttributeValue(null, "visibility"), 1, null, false);
            layered = new LayoutValue(engineUtil, "layered", xpp.getAttributeValue(null, "layered"), 0, null, false);
            clip = new LayoutValue(engineUtil, "clip", xpp.getAttributeValue(null, "clip"), 0, null, false);

            while (true) {
                int et = xpp.next();

                if (et == XmlPullParser.START_TAG) {
                    // Nested groups consume their own subtree through their own parseElement, so
                    // the end tag seen here belongs to this element. Children of unknown tags are
                    // still read by this loop and dispatched.
                    TagHandler<XmlPullParser,Void> parser = parsers.get(xpp.getName());
                    if (parser != null)
                        parser.apply(xpp);
                } else if (et == XmlPullParser.END_TAG) {
                    // Listeners are bound only after all children exist; a parse that fails or
                    // hits the end of the document leaves them unbound.
                    if (xpp.getName().equals(element)) {
                        bindProperties();
                        return true;
                    }
                } else if (et == XmlPullParser.END_DOCUMENT)
                    break;
            }
        } catch (Throwable e1) {
            // Catches every Throwable, Errors included, and reports failure through the false
            // return.
            e1.printStackTrace();
        }

        return false;
    }
}
