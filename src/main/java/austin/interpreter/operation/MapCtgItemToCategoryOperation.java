package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;

/**
 * Script operation that maps an item to one category, refusing non-leaf categories in trees that
 * allow items only on leaves.
 */
public class MapCtgItemToCategoryOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/MapCtgItemToCategoryOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    /**
     * Writers and line are refreshed on every invoke and used by logError; sharing one instance
     * across threads would mix them.
     */
    Writer m_err;
    Writer m_errLines;
    String m_sOriginalLine;

    IOperation m_iopItemObj;
    IOperation m_iopCategoryObj;
    protected IOperation m_iopBAddToPicture;

    /**
     * The third child, if present, must yield a Boolean deciding whether the item is added to the
     * picture.
     */
    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopItemObj = (IOperation)alChildren.get(0);
        m_iopCategoryObj = (IOperation)alChildren.get(1);
        if (alChildren.size() > 2){
            m_iopBAddToPicture = (IOperation)alChildren.get(2);
        }
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        // vars for error writting
        m_err =
            (Writer)getVariable(hmIvtCtx, ScriptContextEnum.ERR_ENUM.db);

        m_errLines =
            (Writer)getVariable(hmIvtCtx, ScriptContextEnum.ERR_LINES_ENUM.db);

        m_sOriginalLine =
            (String)getVariable(hmIvtCtx, ScriptContextEnum.LINE_ENUM.db);

        IItem itemObj = (IItem)m_iopItemObj.invoke(hmIvtCtx);
        ICategory categoryObj = (ICategory)m_iopCategoryObj.invoke(hmIvtCtx);

        // Get delimiter to use for logging
        String delimiter = (String)getVariable(hmIvtCtx,ScriptContextEnum.CAT_DELIMITER_ENUM.db);
        ScriptStats scriptStats = (ScriptStats)getVariable(hmIvtCtx, ScriptContextEnum.SCRIPT_STATS_ENUM.db);
        Boolean bAddToPicture = null;
        if(m_iopBAddToPicture != null)
            bAddToPicture = (Boolean)m_iopBAddToPicture.invoke(hmIvtCtx);
        // A missing or empty delimiter is replaced so the logged paths stay readable.
        if (delimiter == null || "".equals(delimiter)){
            delimiter = "----";
        }
        // See if the category we are trying to map to allows items to be on BOTH leaves and non-leaves
        // in a category tree. If it does not, then we cannot map to a non-leaf category
        if (categoryObj.getCategoryTree().itemsOnlyOnLeaves() && categoryObj.hasChildren() ){
            // Create a list of the "full path names" (minus subfolders)
            ArrayList fullPaths = categoryObj.getFullPaths( delimiter, false, false);
            String fullPathNames = "";
            // Print out all of the paths - this category may have multiple parents
            for ( int j=0; j < fullPaths.size(); j++){
                // A category with several parents lists each path on its own tab-indented line.
                fullPathNames += "\t" + (String)fullPaths.get(j) + "\n";
            }
            // The item is logged against and left unmapped; the operation still returns null as on
            // success.
            logError(scriptStats, "Tried to map an item to a category that has sub-categories when the category tree does not allow it.  The category in question is: \n" + fullPathNames,
                     itemObj.getPrimaryKey());
            return(null);
        }

        // Perform the actual mapping
        boolean addToPicture = true;
        // Without the third child or with a null result, the item is added to the picture.
        if ( bAddToPicture != null ) {
            addToPicture = bAddToPicture.booleanValue();
        }
        itemObj.addToCategoryMapAndCCMCategories( categoryObj, addToPicture );
        return(null);
    }

    /**
     * The key and message are HTML-escaped before writing; the input line is written as is.
     */
    protected void logError(ScriptStats scriptStats, String msg, String primaryKey)
        throws AustinException {

        ScriptLog.writeError(scriptStats,
                             m_err,
                             StringUtils.escapeForHTML(primaryKey),
                             StringUtils.escapeForHTML(msg));

        ScriptLog.writeErrorLine(scriptStats, m_errLines, m_sOriginalLine);
    }

    private final void initFields(){
        m_iopItemObj = null;
        m_iopCategoryObj = null;
        m_iopBAddToPicture = null;
    }

    public MapCtgItemToCategoryOperation() {
        initFields();
    }
}
