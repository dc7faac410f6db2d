package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import welvelix.interfaces.ICatalogGenerator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISpecMap;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.ISpec;

public class CatalogGenerator implements ICatalogGenerator {
    private static Logger logger;
    private static int m_iUniqId = 0;

    /**
     * Synchronized so that two generators started in the same second still get distinct counters
     * and so distinct output folders.
     */
    private static final synchronized int getUniqId()
    {
        return m_iUniqId++;
    }

    /**
     * Set the name of the syndication profile
     * @param syndicationName the name of the profile
     */
    public void setSyndicationName(String syndicationName)
    {
        m_syndicationName = syndicationName;
    }

    /**
     * return percent of export completed
     * @return the percent completed
     */
    public int getPercentCompleted()
    {
        return m_nPercent;
    }

    /**
     * set the percent completed
     * @param percent the percent completed
     */
    public void setPercentCompleted(int percent)
    {
        m_nPercent = percent;

        //log to performance log as well
        m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_nPercent);
    }

    /**
     * Generate the catalog coord by this and save the catalog to the
     * specified ed_doc folder.
     *
     * @return The list of created files
     * @throws AustinException
     */
    public IDoc[] generate() throws AustinException
    {
        m_ctx.getPerfLog().begin("CatalogGenerator::generate");
        m_ctx.getPerfLog().begin("CatalogGenerator::generate-before-script");

        try {
            HashMap outerScriptContext = new HashMap();

            // read the parameters document
            ScriptUtils.readParamsDoc(m_ctx, m_sParamsDocPath, outerScriptContext);

            //calculate the ed_doc directory
            m_sDirPath = new StringBuffer().append(
                        DirectoriesEnum.CTG_GENERATED_DIR_ENUM.str)
                        .append(m_spec.getName()).append('/')
                        .append(m_ctg.getName()).append('/')
                        .append(m_ctx.getDateContext().getCurrentDateTimeWithSeconds())
                        .append('_').append(getUniqId()).append('/')
                        .toString();

            // errors and warnings may have already occured in reading the params doc
            ScriptLog.addErrAndWrn(m_ctx, outerScriptContext);

            // A fresh stats object per run; the script may replace it, so it is read back from the
            // context after the run.
            m_stats = new ScriptStats();
            outerScriptContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, m_stats);

            outerScriptContext.put(ScriptContextEnum.CHARSET_ENUM.db, m_sCharset);

            // put the doc file for the whole data
            ScriptFileTools.newScriptFile(outerScriptContext, ScriptContextEnum.OUT_ENUM.db, "catalog.out");

            outerScriptContext.put(ScriptContextEnum.CTG_ENUM.db, m_ctg);
            outerScriptContext.put(ScriptContextEnum.CTR_ENUM.db, m_ctr);
            outerScriptContext.put(ScriptContextEnum.ITEMS_ENUM.db, m_aSyndItemSets);
            outerScriptContext.put(ScriptContextEnum.START_VER_ENUM.db, m_startVer);
            outerScriptContext.put(ScriptContextEnum.END_VER_ENUM.db, m_endVer);
            outerScriptContext.put(ScriptContextEnum.DIFF_STATUS_ENUM.db, m_hmDiffStatus);
            outerScriptContext.put(ScriptContextEnum.SPECMAP_ENUM.db, getSpecMap());
            // The spec map's summary script is parsed here, once per run, and handed to the main
            // script ready to execute.
            outerScriptContext.put(ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db,
                Script.getScript(m_ctx, new StringReader(getSpecMap().getSummaryScript().toString())));
            // The script reports progress through this object, which calls setPercentCompleted.
            outerScriptContext.put(ScriptContextEnum.PROGRESS_ENUM.db, this);
            outerScriptContext.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);
            outerScriptContext.put(ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db, m_sDirPath);
            // Defaults to false; the script may set it to true, and the value is read back after
            // the run.
            outerScriptContext.put(ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db, Boolean.FALSE);
            outerScriptContext.put(ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db, Boolean.TRUE);

            m_ctx.getPerfLog().end("CatalogGenerator::generate-before-script");
            // run the script
            m_script.run(m_ctx, m_sScriptPath, outerScriptContext);

            //update the stats from the script
            m_stats = (ScriptStats) outerScriptContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
            //set the percentage completed
            m_nPercent = 100;
            // Unboxed without a null check, so the script must leave a Boolean under this key
            // rather than remove it.
            m_bBypassApprovalWorkflow = ((Boolean) outerScriptContext.get(ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db)).booleanValue();

            // save this catalog as an edoc
            IDoc[] returnDocs = saveGeneratedCatalogs(outerScriptContext);

            m_ctx.getPerfLog().end("CatalogGenerator::generate");

            return returnDocs;

        } catch (Throwable e) {
            // Marked complete so progress watchers stop waiting even though the export failed.
            m_nPercent = 100;
            logger.error(e);
            m_ctx.getPerfLog().end("CatalogGenerator::generate");

            // report the failed export
            String catalogName = new StringBuffer()
                                    .append(m_ctg != null ? m_ctg.getName() : "Unknown Catalog")
                                    .toString();

            Enqueue.enQueueExportFailed(
                m_ctx,
                new StringBuffer("Error in completing the export: ")
                    .append(m_syndicationName).append(" for catalog: ")
                    .append(catalogName).toString(),
                new StringBuffer().append(m_ctx.getCompanyId()).toString(),
                catalogName,
                m_syndicationName);

            // Callers only see AustinException; other throwables are wrapped, existing
            // AustinExceptions keep their identity.
            if (!(e instanceof AustinException)) {
                throw new AustinException(e);
            } else {
                throw (AustinException) e;
            }
        }
    }

    /**
     * return the script context stats after the generator has run.
     */
    public ScriptStats getStats()
    {
        return m_stats;
    }

    /**
     * return the permanent folder where the generated catalog is saved. This must be called after generate() is over
     * in order for returned value to contain right info
     */
    public String getDirPath()
    {
        return m_sDirPath;
    }

    /**
     * return value of attribute BYPASS_APPROVAL_WORKFLOW_ENUM from outerScriptContext.
     * @return true if BYPASS_APPROVAL_WORKFLOW_ENUM bypassApprovalWorkflow is true else false
     */
    public boolean getBypassApprovalWorkflow()
    {
        return m_bBypassApprovalWorkflow;
    }

    /**
     * Save the generated catalog to the appropriate specialized ed_doc folders.
     *
     * @param outerScriptContext key/value pairs from the script
     * @return the saved docs, or the special outputs if the script produced any
     * @throws AustinException
     */
    protected IDoc[] saveGeneratedCatalogs(HashMap outerScriptContext)
        throws AustinException
    {
        m_ctx.getPerfLog().begin("CatalogGenerator::saveGeneratedCatalogs");
        try {
            int iGroupId = m_ctg.getObjectGroupId();
            // Errors and warnings are saved into the same folder and object group as the generated
            // files.
            ScriptLog.saveErrAndWrn(m_ctx, outerScriptContext, m_sDirPath, iGroupId);
            IDoc[] docs = ScriptFileTools.saveFilesToDocStore(m_ctx,
                    outerScriptContext, m_sDirPath, iGroupId);

            ArrayList specialOuts = (ArrayList) outerScriptContext.get(ScriptContextEnum.SPECIAL_OUTS_ENUM.db);

            // When the script listed special outputs, they replace the docs just saved as the
            // return value; an empty or absent list keeps the saved docs.
            if (specialOuts != null && specialOuts.size() > 0) {
                docs = new IDoc[specialOuts.size()];

                for (int i = 0; i < specialOuts.size(); ++i) {
                    docs[i] = (IDoc) specialOuts.get(i);
                }
            }

            m_ctx.getPerfLog().end("CatalogGenerator::saveGeneratedCatalogs");

            return docs;
        } catch (Exception e) {
            e.printStackTrace();
            m_ctx.getPerfLog().end("CatalogGenerator::saveGeneratedCatalogs");
            throw new AustinException(e);
        }
    }

    protected ISpecMap getSpecMap() throws AustinException
    {
        return m_spec_map;
    }

    protected void getScript() throws AustinException
    {
        IDoc script_doc = m_ctx.getDocStoreMgr().get(m_sScriptPath);

        // Only the exact attribute value "true" selects JSP-like parsing; any other value or no
        // attribute means plain script.
        boolean bJSPLike = "true".equals(
                                script_doc.getAttribute(
                                    DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(m_ctx)));

        // The script is parsed once, at construction, and reused by generate().
        m_script = Script.getScript(m_ctx, script_doc.getContentReader(), bJSPLike);
    }

    public static void main(String[] args)
    {
        // printUsage exits the JVM, so no later line runs after it.
        if ((args.length < 1) || "--help".equals(args[0])) {
            printUsage(0);
        }

        // parse the parameters
        HashMap in = TestUtils.parseInputParameters(args);

        AustinContext ctx = new AustinContext();
        // Company 1 is set first; the effective company is switched later from the company code.
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getDBContext().useTransaction();

        try {
            String sCoCode = StringUtils.checkString(
                                (String) in.get("company_code"),
                                "trigo");

            int ctgId = Checks.checkCatalogId((String) in.get("catalog_id"));

            int specId = Checks.checkSpecId((String) in.get("mkt_spec_id"));

            // The spec map id is checked with the spec id check, and is not part of the validity
            // test below.
            int specMapId = Checks.checkSpecId((String) in.get("spec_map_id"));
            String sScriptPath = (String) in.get("script_path");
            String sParamsDoc = StringUtils.checkString(
                                    (String) in.get("params_doc_path"), "");

            // A missing script path or invalid catalog or spec id prints usage and exits with
            // status 0.
            if (!Checks.isCatalogIdValid(ctgId) || !Checks.isSpecIdValid(specId) ||
                    (sScriptPath == null)) {
                printUsage(0);
            }

            if (!ctx.getSecurityContext().setEffCmpUsingCode(sCoCode)) {
                System.err.println(new StringBuffer()
                        .append("--- Unknown company code <").append(sCoCode)
                        .append('>').toString());

                return;
            }

            CatalogGenerator cg = new CatalogGenerator(ctx,
                    ctx.getCatalogMgr().getCatalogById(ctgId),
                    ctx.getCatalogMgr().getCatalogById(ctgId).getPrimaryCategoryTree(),
                    new IItemSet[] {
                        ctx.getCatalogMgr().getCatalogById(ctgId).getItemSet(true)
                    }, ctx.getCatalogMgr().getSpecById(specId),
                    ctx.getCatalogMgr().getSpecMapById(specMapId), sScriptPath,
                    sParamsDoc, Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, null,
                    null, null);

            System.out.println("going to generate now ...");
            cg.generate();
            System.out.println("done generating ...");

            System.out.println(new StringBuffer()
                    .append("Stats    = ").append(cg.getStats()).toString());

            // The transaction is committed only after generate() returns without an exception.
            ctx.getDBContext().commit();
        } catch (Exception e) {
            e.printStackTrace();
            ctx.getDBContext().rollback();
        } finally {
            ctx.getDBContext().cleanUp();
            // Exits with status 0 even after a rollback, so the exit code does not signal failure.
            System.exit(0);
        }
    }

    public static void printUsage(int code)
    {
        System.out.println(
            "Usage:\n-company_code=zzz\n-catalog_id=aaa -mkt_spec_id=bbb -spec_map_id=xyz -script_path=ccc -params_doc_path=ddd\n--help");

        System.exit(code);
    }

    /**
     * Resets every field to its default before the constructor assigns, so no leftover values
     * survive.
     */
    private final void initFields()
    {
        m_ctx = null;

        m_nPercent = 0;

        m_ctg = null;

        m_ctr = null;

        m_aSyndItemSets = null;

        m_spec = null;

        m_spec_map = null;

        m_sScriptPath = null;

        m_sParamsDocPath = null;

        m_sCharset = null;

        m_startVer = null;

        m_endVer = null;

        m_hmDiffStatus = null;

        m_stats = null;

        m_sDirPath = null;
        m_script = null;
        m_bBypassApprovalWorkflow = false;

        m_syndicationName = null;
    }

    /**
     * Create a new catalog generator.
     *
     * @param ctx The context object
     * @param ctg The catalog in context
     * @param ctr The catalog's category tree in context
     * @param syndItemSets The syndication item sets of ctg.
     * @param spec The spec for this catalog
     * @param specMap The spec map for this catalog
     * @param scriptDocPath The doc path of the generator script
     * @param paramsDocPath The doc path of the parameters document
     * @param lang_code The charset of the generated files
     * @param startVer
     * @param endVer
     * @param hmDiffStatus
     * @throws AustinException
     */

    public CatalogGenerator(AustinContext ctx, ICatalog ctg,
        ICategoryTree ctr, IItemSet[] syndItemSets, ISpec spec,
        ISpecMap specMap, String scriptDocPath, String paramsDocPath,
        String lang_code, GenCtgVerVersion startVer, GenCtgVerVersion endVer, HashMap hmDiffStatus)
        throws AustinException
    {
        initFields();

        // Construction is timed because getScript loads and parses the script document.
        ctx.getPerfLog().begin("CatalogGenerator::CatalogGenerator");

        m_ctx = ctx;
        m_ctg = ctg;
        m_ctr = ctr;
        m_aSyndItemSets = syndItemSets;
        m_spec = spec;
        m_spec_map = specMap;
        m_sScriptPath = scriptDocPath;
        m_sParamsDocPath = paramsDocPath;
        m_sCharset = lang_code;
        m_startVer = startVer;
        m_endVer = endVer;
        m_hmDiffStatus = hmDiffStatus;

        // Needs m_ctx and m_sScriptPath already set; a parse failure makes the constructor throw.
        getScript();
        ctx.getPerfLog().end("CatalogGenerator::CatalogGenerator");
    }

    /** the context of the generator */
    protected AustinContext m_ctx;

    /** percent completed */
    protected int m_nPercent;

    /** The catalog to generate onto */
    protected ICatalog m_ctg;

    /** the category tree for this catalog */
    protected ICategoryTree m_ctr;

    /** The item sets for this catalog */
    protected IItemSet[] m_aSyndItemSets;

    /** The spec to use for field names */
    protected ISpec m_spec;

    /** The spec map to use for data */
    protected ISpecMap m_spec_map;

    /** The path of the generating script */
    protected String m_sScriptPath;

    /** The path of the parameters document */
    protected String m_sParamsDocPath;

    /** The charset of the generated files */
    protected String m_sCharset;

    /* the start version */
    protected GenCtgVerVersion m_startVer;

    /* the end version */
    protected GenCtgVerVersion m_endVer;

    /* the hash map for the diff status */
    protected HashMap m_hmDiffStatus;

    /* the stats */
    protected ScriptStats m_stats;

    /*the directory path where generated files are stored*/
    protected String m_sDirPath;

    /*the Script object that was instantiated by parsing the script*/
    protected Script m_script;

    /*to save BYPASS_APPROVAL_WORKFLOW_ENUM attribute of outerScriptContext*/
    protected boolean m_bBypassApprovalWorkflow;

    /**
     * Only used in the export-failed message; it stays null unless setSyndicationName is called
     * before generate().
     */
    protected String m_syndicationName;

    static Class catalogGeneratorClass;

    /*
     * Resolves this class through its array type name to name the logger.
     */
    static {
        Class myClass = catalogGeneratorClass;

        if (myClass == null) {
            // The array descriptor is loaded and its component type taken, so the logger is named
            // after CatalogGenerator itself; the descriptor must stay in step with the package and
            // class name.
            String nestedClass = "[Lwelvelix.common.CatalogGenerator;";
            // Passing false makes loadClass return the component type; with true the logger would
            // be named after the array class instead.
            myClass = CatalogGenerator.loadClass(nestedClass, false);
            catalogGeneratorClass = myClass;
        }

        logger = Logger.getLogger(myClass.getName());
    }

    /**
     * Load a class by name.
     * @param className - full name of class to load
     * @param isArray - if false, the component type of the loaded
     * array class is returned instead.
     */
    static Class loadClass(String className, boolean isArray)
    {
        Class constructedClass;
        Class dClass = null;

        try {
            dClass = Class.forName(className);

            if (isArray) {
                constructedClass = dClass; // don't de-array it
            } else {
                constructedClass = dClass.getComponentType();
            }
        } catch (ClassNotFoundException resolveException) {
            String badSymRef = resolveException.getMessage();
            // A missing class is rethrown as NoClassDefFoundError, which fails static
            // initialisation of this class.
            throw new NoClassDefFoundError(badSymRef);
        }

        return constructedClass;
    }

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/welvelix/common/CatalogGenerator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
}
