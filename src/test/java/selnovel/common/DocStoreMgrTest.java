/*
 * Exercises the document store against the database. The first test uploads a UTF-8 file, tags it
 * with an attribute and finds it through a subtree listing and an attribute search. It reads the
 * file back, zips and unzips its folder, then deletes it. The second test loads documents from an
 * XML description, one from a local file with an attribute and one with inline content. It then
 * downloads the folder and checks the written file.
 */
package selnovel.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.Test;

import selnovel.interfaces.IDoc;
import selnovel.interfaces.IDocStoreMgr;
import selnovel.util.ArchiveUtils;
import selnovel.util.DocDownloader;
import selnovel.util.DocLoader;

/** Documents in the database: upload, list, read back, attributes, zip and unzip, loader and downloader. */
public class DocStoreMgrTest {

    private static File write(File f, String text) throws Exception {
        // Creates missing parent directories, then writes the text as UTF-8; the caller's
        // read-back checks depend on that encoding.
        f.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
        w.write(text);
        w.close();
        return f;
    }

    @Test
    public void uploadsListsReadsAndZips() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        IDocStoreMgr mgr = ctx.getDocStoreMgr();
        String dir = "/p6ds" + System.currentTimeMillis();
        // The accented character makes the read-back checks fail if the text is not kept as UTF-8
        // on upload, zip or unzip.
        File local = write(File.createTempFile("p6ds", ".txt"), "caf\u00e9 au lait");

        IDoc doc = mgr.upload(local.getPath(), dir + "/in/a.txt", "UTF-8");
        doc.setAttribute("color", "blue");
        assertArrayEquals(new String[] { dir + "/in/a.txt" }, mgr.getSubTree(dir));
        assertArrayEquals(new String[] { dir + "/in/a.txt" },
            mgr.getDocsWithAttributes(dir, new String[] { "color" }, new String[] { "blue" }));
        assertEquals("caf\u00e9 au lait", mgr.get(dir + "/in/a.txt").getContent());

        ArchiveUtils.zip(ctx, dir + "/in", dir + "/in.zip");
        ArchiveUtils.unzip(ctx, dir + "/in.zip", dir + "/out");
        // The unzipped path keeps the "in" folder name, so the archive holds the folder itself and
        // not only its contents.
        assertEquals("caf\u00e9 au lait", mgr.get(dir + "/out/in/a.txt").getContent());

        mgr.delete(dir + "/in/a.txt");
        // The two-argument get is expected to give null for the deleted path.
        assertNull(mgr.get(dir + "/in/a.txt", false));
    }

    @Test
    public void loaderAndDownloaderRoundTrip() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String dir = "/p6dl" + System.currentTimeMillis();
        // The local work folder is named after the store folder without its leading slash.
        File tmp = new File(System.getProperty("java.io.tmpdir"), dir.substring(1));
        File data = write(new File(tmp, "x.txt"), "one line");
        // One Doc is read from the local file and given a color attribute; the other takes its
        // text from the Content element.
        File xml = write(new File(tmp, "load.xml"), "<Docs>"
            + "<Doc type=\"any\"><LocalPath>" + data.getPath() + "</LocalPath><StorePath>" + dir
            + "/x.txt</StorePath><Attribs><Attrib name=\"color\" value=\"red\"/></Attribs></Doc>"
            + "<Doc type=\"script\"><Content>var a = 1;</Content><StorePath>" + dir + "/s.script</StorePath></Doc>"
            + "</Docs>");

        new DocLoader(ctx).readXML(xml.getPath(), "UTF-8");
        assertEquals("red", ctx.getDocStoreMgr().get(dir + "/x.txt").getAttribute("color"));
        assertEquals("var a = 1;", ctx.getDocStoreMgr().get(dir + "/s.script").getContent());

        File out = new File(tmp, "out");
        new DocDownloader(ctx).writeXML(out.getPath(), new File(out, "list.xml").getPath(),
            ctx.getDocStoreMgr().getSubTree(dir));
        assertTrue(new File(out, "list.xml").exists());
        // Downloaded files are named by their store path with each "/" replaced by "__"; for
        // example, "/p6dl123/x.txt" becomes "__p6dl123__x.txt".
        assertEquals("one line", new String(java.nio.file.Files.readAllBytes(
            new File(out, dir.replace("/", "__") + "__x.txt").toPath()), "UTF-8"));
    }
}
