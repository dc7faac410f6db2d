/*
 * Checks that ResourceList maps message names and page names to ids in separate lookups, refusing
 * names from the other list or unknown names, and that a MessageBundle image clones to a distinct
 * equal copy.
 */
package austin.locale;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

/** Message and page names map to ids each in their own numbering; an unknown name is refused. */
public class ResourceListTest {

    @Test
    public void namesMapToTheirOwnNumberingOnly() {
        assertEquals(ResourceList.GENERIC_ERROR_MESSAGE, ResourceList.getId("GENERIC_ERROR_MESSAGE"));
        assertEquals(ResourceList.PAGE_OBJ_ALERTS_DISPLAY, ResourceList.getPageId("PAGE_OBJ_ALERTS_DISPLAY"));
        try {
            // A name valid as a page id must still be refused as a message id.
            ResourceList.getId("PAGE_OBJ_ALERTS_DISPLAY");
            fail("a page name is no message id");
        } catch (RuntimeException expected) {
        }
        try {
            ResourceList.getPageId("NO_SUCH_PAGE");
            fail("unknown page name");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void anImageClonesToAnEqualCopy() {
        MessageBundle.Image image = new MessageBundle.Image(Locale.US, "/a.gif", "A");
        MessageBundle.Image copy = image.cloneImage();
        assertNotSame(image, copy);
        // Equality is judged through toString, covering locale, path and text together.
        assertEquals(image.toString(), copy.toString());
    }
}
