/*
 * Parses a layout of nested groups, images, a frame, a number image, a slider, a button, an alpha
 * animation and a trigger. It then checks where the parser files each element, what show and hide
 * do to running state, visibility and animation, and how translateChildren shifts elements and
 * button bounds. Each test gets a fresh context and parser, and parsing must succeed up to the "L"
 * tag before any check.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Xml;

import com.zk.adengine.lk_view.SceneNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XmlLayoutParserTest {
    /**
     * The root holds three elements: outer, top and an unnamed Text. The Trigger is not an
     * element, and its command hides inner when the layout is shown.
     */
    static final String LAYOUT = "<L><Group name='outer' x='10' y='20' layered='1'>"
            + "<Group name='inner' x='1'><Text name='t' x='4'/></Group>"
            + "<Image name='li' src='a'/><Image name='xi' xfermode='src_in'/><Frame name='f'/>"
            + "<ImageNumber name='n' number='7'/><Slider name='s'/><Button name='b' x='1' y='1' w='10' h='10'/>"
            + "<AlphaAnimation from='0' to='255' duration='100'/></Group>"
            + "<Image name='top'/><Text/><Trigger><Command target='inner' visibility='false'/></Trigger></L>";

    private final LayoutContext ctx = new LayoutContext();
    private final XmlLayoutParser parser = new XmlLayoutParser(ctx);

    private void parse(String xml) throws Exception {
        XmlPullParser x = Xml.newPullParser();
        x.setInput(new StringReader(xml));
        assertTrue(parser.parseUntilTag(x, "L"));
    }

    private SceneNode node(String name) {
        return (SceneNode) ctx.namedElements.get(name);
    }

    @Test
    public void parsesTreeIntoRootGroupsAndNameMap() throws Exception {
        parse(LAYOUT);
        SceneNode outer = ctx.rootGroup.getElements().get(0);
        assertEquals(3, ctx.rootGroup.getElements().size());
        assertTrue(ctx.rootGroup.getElements().get(1) instanceof com.zk.adengine.lk_view.ImageElement);
        assertTrue(ctx.rootGroup.getElements().get(2) instanceof com.zk.adengine.lk_view.TextElement);
        // Layered image without xfermode: images list only.
        assertEquals("li", outer.getImages().get(0).getName());
        assertNull(node("li"));
        // The count of four children leaves out li.
        assertEquals(4, outer.getChildren().size());
        assertSame(node("t"), node("inner").getChildren().get(0));
        assertTrue(node("f") instanceof com.zk.adengine.lk_view.FrameElement);
        assertTrue(node("n") instanceof com.zk.adengine.lk_view.ImageNumberElement);
        // The slider and the button are both named and registered as touch elements.
        assertTrue(ctx.touchElements.contains(ctx.namedElements.get("s")) && ctx.touchElements.contains(ctx.namedElements.get("b")));
        assertEquals(1, ctx.animations.size());
        // Top-level elements are not put in the name map.
        assertNull(ctx.namedElements.get("outer"));
    }

    @Test
    public void showRunsTriggerAndAnimationsHideStopsThem() throws Exception {
        parse(LAYOUT);
        SceneNode outer = ctx.rootGroup.getElements().get(0);
        parser.show();
        assertTrue(parser.isRunning());
        assertEquals("0.0", ctx.variables.get("inner.visibility"));
        assertEquals(1f, outer.getEffectiveVisibility(), 0);
        // The 100 ms animation finishes within this 500 ms idle; with no alpha set on outer or
        // above it, alpha ends at 255.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(255f, outer.getAlpha(), 0);

        // hide(false) ends the running state, hides outer and its slider and halts the animation,
        // so alpha stays unchanged afterwards.
        parser.hide(false);
        assertFalse(parser.isRunning());
        assertEquals(0f, outer.getEffectiveVisibility(), 0);
        assertFalse(((SliderElement) ctx.namedElements.get("s")).isVisible());
        float alpha = outer.getAlpha();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(alpha, outer.getAlpha(), 0);
    }

    @Test
    public void translateMovesEveryElementAndButtons() throws Exception {
        parse(LAYOUT);
        SceneNode outer = ctx.rootGroup.getElements().get(0);
        // Later parses attach their elements under outer instead of the root group.
        parser.setParentGroup(outer);
        parse("<L><Image name='late' x='2'/></L>");
        // Every element the parser added shifts by (5, 6). t reads 10 + 1 + 4 + 5 = 20, top reads
        // 0 + 5 = 5, and late reads 10 + 5 + 2 + 5 = 22.
        parser.translateChildren(5, 6);
        assertEquals(20f, node("t").getAbsoluteX(), 0);
        assertEquals(5f, ctx.rootGroup.getElements().get(1).getAbsoluteX(), 0);
        // "late" sits under outer, moved by outer and by itself.
        assertEquals(22f, ((SceneNode) outer.getChildren().get(4)).getAbsoluteX(), 0);
        // Button bounds include its ancestors: left is 10 + 1 + 5 = 16 and top is 20 + 1 + 6 = 27.
        assertEquals(16f, ((ButtonElement) ctx.namedElements.get("b")).bounds.left, 0);
        assertEquals(27f, ((ButtonElement) ctx.namedElements.get("b")).bounds.top, 0);
    }
}
