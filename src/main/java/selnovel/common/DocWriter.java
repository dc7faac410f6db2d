/*
 * Buffers writes for one document in a local temp file. When the writer is closed, that file is
 * uploaded to the document's path through the context's DocStoreMgr and then deleted. The temp
 * file's charset comes from the document's charset attribute, with the default charset as
 * fallback. Upload failures are logged and recorded instead of thrown, so callers find them
 * through checkError. The nested JUnit tests write through a document's writer and read the
 * content and attributes back.
 */
package selnovel.common;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TmpFileWriter;

import java.io.IOException;
import java.io.PrintWriter;

import junit.framework.TestCase;

import selnovel.interfaces.IDoc;

/** local utility class to facilitate Doc writes */
class DocWriter extends TmpFileWriter
{
    private IDoc _doc;
    private AustinContext _ctx;
    /**
     * Set when the upload in close fails; read by checkError.
     */
    private boolean _errorOccured;
    private boolean _closed;

    private static final Logger logger = 
        Logger.getLogger(DocWriter.class.getName());

    public boolean checkError()
    {
        boolean r = false;
        if (_errorOccured || super.checkError()) 
        {
            r = true;
        }
        return r;
    }

    public void close()
    {
        // The superclass is closed first so the temp file is complete before upload reads it from
        // its path.
        super.close();
        try
        {
            // The two-argument upload uses the default object group and sets no charset attribute.
            _ctx.getDocStoreMgr().upload(super.getPath(), _doc.getPath());
        }
        catch (AustinException e)
        {
            logger.error("error tmp file to doc store", e);
            _errorOccured = true;
        }
        // The temp file is deleted whether or not the upload succeeded.
        m_file.delete();
        _closed = true;
    }

    public static class UnitTest01 extends TestCase
    {
        private AustinContext _ctx;
        private String _testPath;

        protected void setUp()
        {
            _ctx = new AustinContext();
            _ctx.getSecurityContext().validate("Admin", "PASSWORD_PLACEHOLDER", "trigo");
        }

        public void testContent()
        {
            try
            {
                String expected = "some content";
                PrintWriter w = _ctx.getDocStoreMgr().create(
                        _testPath, false).getWriter();
                w.print(expected);
                w.close();
                assertTrue(_ctx.getDocStoreMgr().get(_testPath).getContent().
                        equals(expected));
            }
            catch (Exception e)
            {
                fail(new StringBuffer().append(e).toString());
            }
        }

        public void testAttributes()
        {
            try
            {
                String expected = "some content";
                PrintWriter w;
                IDoc doc;
                doc = 
                    _ctx.getDocStoreMgr().create(_testPath, false);
                w = doc.getWriter();
                doc.setAttribute("my custom attribute", "my value");
                doc.setAttribute(DocAttrsEnum.CONTENT_TYPE_ENUM, "text/html");
                w.close();
                doc = _ctx.getDocStoreMgr().get(_testPath);
                assertTrue(doc.getAttribute("my custom attribute").
                        equals("my value"));
                assertTrue(doc.getAttribute(DocAttrsEnum.CONTENT_TYPE_ENUM).
                        equals("text/html"));
            }
            catch (Exception e)
            {
                fail(new StringBuffer().append(e).toString());
            }
        }

        public UnitTest01(String name)
        {
            // validatePath in the manager turns this relative path into "/test/path".
            super(name);_testPath = "test/path";
        }
    }

    DocWriter(AustinContext ctx, IDoc doc) throws AustinException,
            IOException
    {
        // Example: a doc with no charset attribute gets a temp file in Const.CHARSET_VALUE.
        super(StringUtils.checkString
                (doc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db),
            Const.CHARSET_VALUE));
        _errorOccured = false;
        _closed = false;

        _ctx = ctx;
        _doc = doc;

    }
}
