/*
 * Checks the int helpers of MultiTypeList, one tokenizing rule of LiteralTokenizer, and that
 * FileUtils.compressFiles reports a folder it cannot archive.
 */
package austin.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The int helpers of the id lists: values are found by value, removed by position. */
public class MultiTypeListTest {

    @Test
    public void intHelpersFindByValueAndRemoveByPosition() {
        MultiTypeList ids = new MultiTypeList();
        // Worked example: the list is [7, 100000, 7]. indexOfInt(100000) is 1, an absent 8 gives
        // -1, and removeInt(1) drops position 1, returning 100000 and leaving both 7s.
        ids.addInt(7);
        ids.addInt(100000);
        ids.addInt(7);
        assertEquals(1, ids.indexOfInt(100000));
        assertTrue(ids.containsInt(100000));
        assertEquals(-1, ids.indexOfInt(8));
        assertEquals(100000, ids.removeInt(1));
        assertArrayEquals(new int[] {7, 7}, ids.toArrayInt());
        MultiTypeList.IteratorInt it = ids.iteratorInt();
        assertEquals(7, it.next());
        assertEquals(7, it.next());
        assertFalse(it.hasNext());
    }

    @Test
    public void ruleTokensKeepAnOpeningParenthesisApartFromTheWordAfterIt() {
        // The KEEP_SAME tokenizer must split "(NOT" into "(" and "NOT" while keeping the bracketed
        // name and the quoted literal as single tokens.
        assertEquals(Arrays.asList(new String[] {"(", "NOT", "[a]", "=", "\"x\"", ")"}),
            new LiteralTokenizer("(NOT [a] = \"x\")", LiteralTokenizer.KEEP_SAME).getTokens());
    }

    @Test
    public void zippingAFolderWithASubfolderReportsTheFailure() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        new File(dir, "sub").mkdir();
        try {
            // A folder holding only a subfolder must make the call throw; reaching fail means it
            // returned normally.
            FileUtils.compressFiles(dir.getPath(), dir.getPath() + ".zip");
            fail("the subfolder cannot be read as a file, so the archive is incomplete");
        } catch (Exception expected) {
        }
    }
}
