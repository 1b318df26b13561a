/*
 * Builds layout elements from an XML pull parser by sending each start tag to a handler chosen by
 * tag name, then shows, hides or moves all the built elements together. Each element handler
 * creates its element from the shared LayoutContext and lets the element read its own tag. If that
 * succeeds, the element is attached to the current parent group, or to the context's root group
 * when there is none, and is added to a flat list. That list drives show, hide and
 * translateChildren, and show also starts a loaded trigger. Call setParentGroup before
 * parseUntilTag so that elements attach to a group rather than to the root.
 */
package unnamed;

import com.zk.adengine.lk_view.SceneNode;
import com.zk.adengine.lk_view.SceneRoot;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class XmlLayoutParser{

    /**
     * Taken from the context; receives new elements only while parentGroup is null.
     */
    private SceneRoot rootGroup;
    /**
     * Null until setParentGroup is called; when set, it replaces rootGroup as the attach point for
     * every later element.
     */
    protected SceneNode parentGroup;

    /**
     * Every element that loaded successfully, in parse order, including groups; a failed load is
     * never stored here.
     */
    private ArrayList<LayoutElement> children;
    private HashMap<String, TagHandler<XmlPullParser, Void>> tagHandlers;
    private LayoutContext context;

    /**
     * Holds only the most recent Trigger tag: a later one replaces it, and a later failed load
     * sets it back to null.
     */
    private TriggerHandler trigger;

    private boolean running;

    public XmlLayoutParser(LayoutContext context){
        this.context = context;
        this.rootGroup = context.rootGroup;

        this.children = new ArrayList<>();

        // Must run before parseUntilTag, which reads tagHandlers without a null check.
        this.registerHandlers();
    }

    private void parseGroup(XmlPullParser parser){
        SceneNode node = new SceneNode(this.context);
        // Attaching and recording happen only when the element reports a successful load.
        if(node.parseElement(parser, "Group")){

            if(this.parentGroup != null) {
                node.setParentGroup(this.parentGroup);
            }else{
                this.rootGroup.addElement(node);
            }

            this.children.add(node);
        }
    }

    private void parseFrame(XmlPullParser parser){
        com.zk.adengine.lk_view.FrameElement frame = new com.zk.adengine.lk_view.FrameElement(this.context);
        if(frame.loadFrame(parser, "Frame")) {

            if (this.parentGroup != null) {
                frame.setParentGroup(this.parentGroup);
            }else{
                this.rootGroup.addElement(frame);
            }

            this.children.add(frame);
        }
    }

    private void parseTrigger(XmlPullParser parser){

        this.trigger = new TriggerHandler(this.context);
        // A trigger that fails to load is dropped so that show will not start it.
        if(!this.trigger.load(parser, "Trigger")){
            this.trigger = null;
        }

    }

    private void parseText(XmlPullParser parser){
        com.zk.adengine.lk_view.TextElement text = new com.zk.adengine.lk_view.TextElement(this.context);

        if(text.loadText(parser, "Text")) {

            if (this.parentGroup != null) {
                text.setParentGroup(this.parentGroup);
            }else{
                this.rootGroup.addElement(text);
            }

            this.children.add(text);
        }
    }

    private void parseImageNumber(XmlPullParser parser){

        com.zk.adengine.lk_view.ImageNumberElement imageNumber = new com.zk.adengine.lk_view.ImageNumberElement(this.context);

        if(imageNumber.loadImageNumber(parser, "ImageNumber")) {
            if (this.parentGroup != null) {
                imageNumber.setParentGroup(this.parentGroup);
            }else{
                this.rootGroup.addElement(imageNumber);
            }

            this.children.add(imageNumber);
        }
    }

    private void parseImage(XmlPullParser parser){
        com.zk.adengine.lk_view.ImageElement image = new com.zk.adengine.lk_view.ImageElement(this.context);

        if(image.loadImage(parser, "Image")) {
            if (this.parentGroup != null) {
                image.setParentGroup(this.parentGroup);
            }else{
                this.rootGroup.addElement(image);
            }

            this.children.add(image);
        }
    }

    private void registerHandlers(){
        // Keys are exact, case-sensitive tag names; a start tag with any other name gets no
        // handler and is skipped.
        this.tagHandlers = new HashMap<>();
        this.tagHandlers.put("Image", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser in) {
                parseImage(in);
                return null;
            }
        });

        this.tagHandlers.put("Frame", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser in) {
                parseFrame(in);
                return null;
            }
        });

        this.tagHandlers.put("Text", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser in) {
                parseText(in);
                return null;
            }
        });

        this.tagHandlers.put("ImageNumber", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser in) {
                parseImageNumber(in);
                return null;
            }
        });

        this.tagHandlers.put("Group", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser in) {
                parseGroup(in);
                return null;
            }
        });

        this.tagHandlers.put("Trigger", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser in) {
                parseTrigger(in);
                return null;
            }
        });
    }

    // Dispatches each start tag to its handler until the end tag named topTag is reached.
    public boolean parseUntilTag(XmlPullParser parser, String topTag){

        int event = 0;

        try {
            // Runs until an end tag named topTag, the end of the document, or an exception.
            while (true) {
                event = parser.next();
                TagHandler<XmlPullParser, Void> tagHandler;

                switch(event) {
                    case XmlPullParser.END_DOCUMENT: {
                        // Returns false if the document ends before topTag closes.
                        return false;
                    }
                    case XmlPullParser.START_TAG: {
                        tagHandler = this.tagHandlers.get(parser.getName());

                        // An unknown tag is ignored, but the loop keeps reading inside it, so for
                        // example an Image nested in an unhandled tag is still dispatched.
                        if(tagHandler != null) {
                            tagHandler.apply(parser);
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // The first end tag with this name stops the loop, whatever its depth.
                        if(parser.getName().equals(topTag)) {
                            return true;
                        }
                        break;
                    }
                    default: {
                    }
                }
            }

        } catch (Throwable t) {
            // Any failure, including one thrown by a handler, is printed and gives false; elements
            // already attached stay in place.
            t.printStackTrace();
        }

        return false;
    }

    public void hide(boolean instant){
        for(LayoutElement e : this.children){

            // An instant hide stops the animations, while a normal hide reverses them; either way
            // the element is deactivated and made invisible straight away.
            if(instant){
                e.stopAnimations();
            } else {
                e.reverseAnimations();
            }

            e.setActive(0.0f);
            e.setVisibility(0.0f);
        }

        // The trigger is not stopped here; only the flag changes.
        this.running = false;

    }

    public void show(){
        for(LayoutElement e : this.children){
            e.setActive(1.0f);
            e.setVisibility(1.0f);
            e.playAnimations();
        }
        // A trigger starts only after all elements are visible and their animations have started.
        if(this.trigger != null){
            this.trigger.start();
        }

        this.running = true;

    }

    public void setParentGroup(SceneNode parent){
        this.parentGroup = parent;
    }

    public void translateChildren(float x, float y){
        for(LayoutElement element : this.children){
            // Applies the same offset to every recorded element, groups and their members alike.
            element.translate(x, y);
        }
    }

    public boolean isRunning(){
        return this.running;
    }
}
