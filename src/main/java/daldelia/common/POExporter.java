package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptUtils;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * Implements the PO Export process
 */
public class POExporter
{
    /* The CVS header for this class */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplefix/src/java/daldelia/common/POExporter.java#9 $";

    /*  The CVS tag for this class */
    private static final String cvsTagName = "$Name:  $";

    protected AustinContext m_ctx;
    protected String m_sDirPath;

    /**
     * Returns a mapping of (key) document store path to (value) script
     * @return Mapping between key (document store path) and value (script)
     */
    public HashMap getExportScripts()  throws AustinException
    {
        HashMap scripts = new HashMap();
        // Every document under the export scripts directory is listed; paths whose document cannot
        // be loaded are left out of the map.
        String [] paths = m_ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str);
        for (int i = 0; i < paths.length; i++)
        {
            IDoc doc = m_ctx.getDocStoreMgr().get(paths[i]);
            if (doc != null)
            {
                scripts.put(paths[i], doc);
            }
        }
        return scripts;
    }

    /**
     * Export the given POs using an export script.
     * @param poIds PO ids selection
     * @param scriptPath Script path
     * @param paramsDocPath Script Params path
     * @return Generated documents, or null if the export failed
     */
    public IDoc[] exportPOs(String[] poIds, String scriptPath, String paramsDocPath)
    {
        IDoc [] docs = null;
        try
        {
            // create dir path based on current date
            m_sDirPath = DirectoriesEnum.PO_EXPORTS_DIR_ENUM.str + // base dir
                         m_ctx.getDateContext().getCurrentDateTimeWithSeconds() + '/';

            // create script object from string
            Script scriptObj = ScriptUtils.getScript(m_ctx, scriptPath);

            // create script params
            HashMap scriptParams = new HashMap();

            // read params from passed in XML doc
            ScriptUtils.readParamsDoc(m_ctx, paramsDocPath, scriptParams);

            // create the script output file
            ScriptFileTools.newScriptFile(scriptParams, ScriptContextEnum.OUT_ENUM.db, "pos.out");
            // These entries are set after the parameters document is read, so they replace any
            // values of the same name from it.
            scriptParams.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);
            scriptParams.put(ScriptContextEnum.POS_ENUM.db, poIds);
            scriptParams.put(ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db, m_sDirPath);

            // run script passing in parameters
            scriptObj.run(m_ctx, scriptPath, scriptParams);
            docs = saveGeneratedFiles(scriptParams);
        }
        catch(Exception e)
        {
            // Errors are printed and swallowed, so callers see only a null result and never the
            // cause.
            e.printStackTrace();
        }
        return docs;
    }

    /**
     * Store the generated documents to the document store
     * @param params Document store parameters
     * @return Generated documents
     * @throws AustinException
     */
    protected IDoc[] saveGeneratedFiles(HashMap params) throws AustinException
    {
        try
        {
            // in script outs stored in list under this save path:
            IDoc [] docs = ScriptFileTools.saveFilesToDocStore(m_ctx, params, m_sDirPath);
            // The list of special outputs is filled by the script during its run.
            ArrayList scriptFileOuts = (ArrayList) params.get(ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
            // if there are script output documents, include them
            if (scriptFileOuts != null && scriptFileOuts.size() > 0)
            {
                // When special outputs exist, the saved documents are appended after them, so
                // special outputs come first in the result.
                for (int i=0; i<docs.length; i++) {
                    scriptFileOuts.add(docs[i]);
                }
                return (IDoc [])scriptFileOuts.toArray(new IDoc [0]);
            }
            return docs;
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * Executes PO exporter from command-line
     */
    public static void main(String args[])
    {
        AustinContext ctx = new AustinContext();

        if (args.length == 1 && "--help".equals(args[0]))
        {
            printUsage(0);
        }

        ctx.getDBContext().useTransaction();
        IDoc [] docs = null;
        try
        {
            HashMap params = TestUtils.parseInputParameters(args);

            // Company id defaults to 1 and the order id to "-1" when not given.
            int cmpID = StringUtils.checkInt((String) params.get("cmp_id"), 1);
            String po            = StringUtils.checkString((String) params.get("po_id"), "-1");
            String userName      = StringUtils.checkString((String) params.get("username"),"testuser");
            String pwd           = StringUtils.checkString((String) params.get("password"), "PASSWORD_PLACEHOLDER");
            String companyCode   = StringUtils.checkString((String) params.get("company_code"), "trigo");
            String scriptPath    = StringUtils.checkString((String) params.get("script_path"), "");
            String paramsDocPath = StringUtils.checkString((String) params.get("params_doc_path"), "");

            // The user is validated before the effective company is switched to the given id.
            ctx.getSecurityContext().validate(userName, pwd, companyCode);
            ctx.getSecurityContext().setEffCmpUsingId(cmpID);
            docs = ctx.getPOMgr().exportPOs(new String[] {po}, scriptPath, paramsDocPath);
            // A null result from a failed export makes this loop throw, which leads to the
            // rollback below.
            for (int i = 0; i < docs.length; i++)
            {
                System.out.println(docs[i]);
            }
            ctx.getDBContext().commit();
        }
        catch (Exception e)
        {
            ctx.getDBContext().rollback();
            e.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
        }
        System.exit(0);
    }

    public static void printUsage(int code)
    {
        System.out.println("Usage:\n" +
                           "\t-cmp_id=aaa -po_id=bbb -script_path=ccc -params_doc_path=ddd -username=uuu -password=ppp\n"+
                           "--help");
        System.exit(code);
    }

    /**
     * Create a PO exporter
     * @param ctx AustinContext for DB access
     */
    public POExporter(AustinContext ctx)
    {
        m_ctx = ctx;
    }
}
