/*
 * Creates a data feed from a script call. _init stores the parameter list and the nine required
 * operands; _invoke evaluates them, then reads an optional tail from the stored list in one of
 * three forms to get the charset, collaboration area flag, step path, params doc path and feed
 * semantic. For a collaboration area feed the step path is resolved against that area's workflow,
 * a default import script is generated when no script name is given, and all values go to a
 * FeedCreator. Success is reported by returning "Done", failures inside the try block by returning
 * an "Error :" string.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.interpreter.generation.GenerateImportScript;
import austin.interpreter.interfaces.IOperation;
import austin.setup.FeedCreator;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ISpec;

import calrenor.common.steps.StepAtPath;

public class CreateFeedOperation
    extends COperation {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CreateFeedOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /*--------------------------------------------------------------- */
    protected IOperation m_iopSFeedName;
    protected IOperation m_iopSFeedType;
    protected IOperation m_iopSSourceName;
    protected IOperation m_iopSFileSpecName;
    protected IOperation m_iopSCatalogName;
    protected IOperation m_iopSSpecMapName;
    protected IOperation m_iopSCategoryTreeName;
    protected IOperation m_iopSScriptName;
    protected IOperation m_iopSACGName;

    //Additional Arguments
    protected IOperation m_iopSCharsetName;

    //A Boolean must be sent into this location if a step_path argument is to be used
    protected IOperation m_iopBIsCollaborationArea;
    protected IOperation m_iopSStepPath;

    /**
     * Kept whole so _invoke can read the optional entries from index 9 on, which _init does not
     * take.
     */
    protected ArrayList alParams;
    /** Sets up operation */


    public void _init(ArrayList alParams) throws AustinException {
        // Indexes 0 to 8 are required; a shorter list makes ArrayList.get throw here.
        m_iopSFeedName = (IOperation) alParams.get(0);
        m_iopSFeedType = (IOperation) alParams.get(1);
        m_iopSSourceName = (IOperation) alParams.get(2);
        m_iopSFileSpecName = (IOperation) alParams.get(3);
        m_iopSCatalogName = (IOperation) alParams.get(4);
        m_iopSSpecMapName = (IOperation) alParams.get(5);
        m_iopSCategoryTreeName = (IOperation) alParams.get(6);
        m_iopSScriptName = (IOperation) alParams.get(7);
        m_iopSACGName = (IOperation) alParams.get(8);

        this.alParams = alParams;
    }


    protected Object _invoke(HashMap hmInstance) throws AustinException {
        // Every operand is evaluated anew on each invoke, and each result must be a String or
        // null, or the cast throws.
        String m_sFeedName = (String) m_iopSFeedName.invoke(hmInstance);
        String m_sFeedType = (String) m_iopSFeedType.invoke(hmInstance);
        String m_sSourceName = (String) m_iopSSourceName.invoke(hmInstance);
        String m_sFileSpecName = (String) m_iopSFileSpecName.invoke(
            hmInstance);
        String m_sCatalogName = (String) m_iopSCatalogName.invoke(
            hmInstance);
        String m_sSpecMapName = (String) m_iopSSpecMapName.invoke(
            hmInstance);
        String m_sCategoryTreeName = (String) m_iopSCategoryTreeName.
            invoke(hmInstance);
        String m_sScriptName = (String) m_iopSScriptName.invoke(hmInstance);
        String m_sACGName = (String) m_iopSACGName.invoke(hmInstance);

        //Additional arguments
        String m_sCharset = Const.CHARSET_VALUE;
        // These defaults hold when no tail is given or its first entry is null.
        boolean m_bIsCollaborationArea = false;
        String m_sStepPath = null;
        String m_sFeedSemantic = "";
        String m_sParamsDocPath = null;


        // Optional tail, form one: charset, then collaboration flag and step path at 10 and 11.
        // Form two: collaboration flag at 9 and step path at 10, which skips the charset.
        // Form three (createImport, as the exported import scripts write it): a map at 9.
        if (alParams.size() > 9) {

            Object argument = alParams.get(9);
            if (argument != null) {
                // The tail operands are stored in fields, so they keep the values from the latest
                // invoke.
                m_iopSCharsetName = (IOperation) argument;
                argument = m_iopSCharsetName.invoke(hmInstance);
                // Any other value at index 9 leaves the default charset and ignores the rest of
                // the tail.
                if (argument instanceof String) {
                    m_sCharset = (String) argument;
                    if (alParams.size() > 10) {
                        argument = alParams.get(10);
                        if (argument != null) {
                            m_iopBIsCollaborationArea = (IOperation) argument;
                            argument = m_iopBIsCollaborationArea.invoke(hmInstance);
                            if (argument instanceof Boolean) {
                                m_bIsCollaborationArea = ((Boolean) argument).booleanValue();
                                // In form one a Boolean at index 10 needs an entry at index 11;
                                // twelve entries ending in "UTF-8", true and a step path set all
                                // three values.
                                m_iopSStepPath = (IOperation) alParams.get(11);
                                m_sStepPath = (String) m_iopSStepPath.invoke(hmInstance);
                            }
                        }
                    }
                } else if (argument instanceof Boolean) {
                    // the ninth parameter was the collaboration area flag, not a charset
                    m_iopBIsCollaborationArea = m_iopSCharsetName;
                    // The flag operand is invoked a second time here, since the first result was
                    // only tested for its type.
                    m_bIsCollaborationArea = ((Boolean) m_iopBIsCollaborationArea.invoke(hmInstance)).booleanValue();
                    m_iopSStepPath = (IOperation) alParams.get(10);
                    m_sStepPath = (String) m_iopSStepPath.invoke(hmInstance);
                } else if (argument instanceof HashMap) {
                    HashMap optionalArgs = (HashMap) argument;
                    m_sCharset = StringUtils.checkString((String) optionalArgs.get("sCharsetName"), m_sCharset);
                    // A missing or non-Boolean flag counts as false, and missing path keys leave
                    // the step path and params doc path null.
                    m_bIsCollaborationArea = Boolean.TRUE.equals(optionalArgs.get("bIsCollaborationArea"));
                    m_sStepPath = (String) optionalArgs.get("sWflStepPath");
                    m_sParamsDocPath = (String) optionalArgs.get("sParamsDocPath");
                    m_sFeedSemantic = StringUtils.checkString((String) optionalArgs.get("sFeedSemantic"), m_sFeedSemantic);
                }
            }
        }

        //Retrieve the Austin Context which carries the context of the
        //current command.
        AustinContext austinContext = (AustinContext) getVariable(
            hmInstance,
            ScriptContextEnum.CTX_ENUM.db);

        //Adjust the step path so that it contains the path
        //of the collaboration area to which it belongs.
        if (m_bIsCollaborationArea && m_sStepPath != null) {
            // An item feed takes the catalog name as the area name and a category tree feed the
            // category tree name; any other feed type looks up an empty name.
            String collaborationAreaName = "";
            if (m_sFeedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
                collaborationAreaName = m_sCatalogName;
            } else if (m_sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                collaborationAreaName = m_sCategoryTreeName;
            }
            // This lookup and the step path resolution run before the try block, so their
            // exceptions propagate instead of becoming an error string.
            int coaWflId = GenWflCoaCollaborationAreaTable.getByName(austinContext,
                austinContext.getCompanyId(), collaborationAreaName).getWflId();
            // The step path given by the script is replaced with the path that StepAtPath builds
            // for it within the area's workflow.
            StepAtPath stepAtPath = new StepAtPath(austinContext, m_sStepPath, coaWflId);
            m_sStepPath = stepAtPath.getPath();
        }

        try {
            // With no script name, a default import script is generated from the file spec named
            // by the fourth parameter, and the returned name is used.
            if (m_sScriptName == null) {
                ISpec fileSpec = austinContext.getCatalogMgr().getSpecByName(m_sFileSpecName, austinContext.getCompanyId());
                GenerateImportScript gis = new GenerateImportScript(austinContext, fileSpec);
                m_sScriptName = gis.generateDefault();
            }
            // No approver is passed; constructing the FeedCreator is the only creation step this
            // method takes.
            FeedCreator fc = new FeedCreator(austinContext, m_sFeedName, m_sFeedType, m_sFeedSemantic,
                m_sSourceName, m_sFileSpecName, m_sCatalogName, m_sSpecMapName, m_sCategoryTreeName, m_sScriptName, null /* approver */ , m_sCharset, m_sParamsDocPath, m_sACGName, m_sStepPath);

            System.err.println("The dataFeed <"
                               + m_sFeedName
                               + "> was created successfully");
            return "Done";
        } catch (Exception e) {
            e.printStackTrace(System.err);
            // The exception text is returned as the result, so a calling script sees a string
            // starting with "Error :" rather than an error.
            return "Error :" + e;
        }
    }

    /**
     * Only the parameter list is reset; the operand fields start null until _init and _invoke set
     * them.
     */
    private void this_() {
        alParams = new ArrayList();
    }

    public CreateFeedOperation() {
        this_();
    }
}
